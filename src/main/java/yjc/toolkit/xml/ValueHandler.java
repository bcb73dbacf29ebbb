package yjc.toolkit.xml;

/**
 * Receives a single value.
 */
public abstract interface ValueHandler
{
	public abstract void handle(Object value);
}
