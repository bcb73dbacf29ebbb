/*
 * Declares one lookup from a name to its prefix string.
 */
package yjc.toolkit.xml;

public abstract interface NameMapper
{
	public abstract String getPrefix(String name);
}
