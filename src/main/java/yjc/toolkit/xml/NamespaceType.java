/*
 * Three namespace kinds; annotation values are passed to ObjectSerializer.getNamespace.
 */
package yjc.toolkit.xml;

public enum NamespaceType
{
  None,  Toolkit,  Namespace;
}
