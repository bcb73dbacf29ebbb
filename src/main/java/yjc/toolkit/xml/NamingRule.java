/*
 * Naming rules; XmlConfig binds its elementName attribute with Camel.
 */
package yjc.toolkit.xml;

public enum NamingRule
{
  Camel,  Pascal;
}
