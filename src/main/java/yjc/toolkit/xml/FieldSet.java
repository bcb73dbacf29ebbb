/*
 * Name registry implemented by AbstractFieldSet and XmlConfig, both rejecting empty names.
 */
package yjc.toolkit.xml;

public abstract interface FieldSet
{
	public abstract void addField(String fieldName);

	public abstract boolean hasField(String fieldName);
}
