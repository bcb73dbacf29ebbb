/*
 * Enumerates two access modes, Field and Method, as plain constants.
 */
package yjc.toolkit.xml;

public enum AccessMode
{
  Field,  Method;
}
