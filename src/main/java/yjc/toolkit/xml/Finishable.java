/*
 * Single completion hook; AbstractFieldSet implements it as a no-op.
 */
package yjc.toolkit.xml;

public abstract interface Finishable
{
	public abstract void finish();
}
