/*
 * Base for field sets that record names in a hash set and reject null or empty names; adding a
 * name twice keeps one entry. finish and handle do nothing here, so subclasses can override them.
 */
package yjc.toolkit.xml;

import java.util.HashSet;

import yjc.toolkit.system.Preconditions;

public abstract class AbstractFieldSet
	implements FieldSet, Finishable, ValueHandler
{
	private HashSet<String> fieldNames = new HashSet<String>();

	protected AbstractFieldSet()
	{
	}

	@Override
	public boolean hasField(String fieldName)
	{
		Preconditions.requireNotEmpty(fieldName, "fieldName", this);
		return this.fieldNames.contains(fieldName);
	}

	@Override
	public void addField(String fieldName)
	{
		Preconditions.requireNotEmpty(fieldName, "fieldName", this);
		this.fieldNames.add(fieldName);
	}

	@Override
	public void finish()
	{
	}

	@Override
	public void handle(Object value)
	{
	}
}
