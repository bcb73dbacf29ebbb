/*
 * Immutable pair of write flags that XmlBean passes to ObjectSerializer. DEFAULT has both off;
 * ALTERNATE sets only writeNulls.
 */
package yjc.toolkit.xml;

public final class WriteSettings
{
	public static final WriteSettings DEFAULT = new WriteSettings(false, false);
	public static final WriteSettings ALTERNATE = new WriteSettings(false, true);

	private final boolean writeAttributes;

	private final boolean writeNulls;

	private WriteSettings(boolean writeAttributes, boolean writeNulls)
	{
		this.writeAttributes = writeAttributes;
		this.writeNulls = writeNulls;
	}

	/**
	 * Returns the writeAttributes flag.
	 */
	public final boolean isTrimText()
	{
		return this.writeAttributes;
	}

	/**
	 * Returns the writeNulls flag.
	 */
	public final boolean isIgnoreUnknown()
	{
		return this.writeNulls;
	}

	/**
	 * Arguments are writeAttributes, then writeNulls.
	 */
	public static WriteSettings create(boolean writeAttributes, boolean writeNulls)
	{
		return new WriteSettings(writeAttributes, writeNulls);
	}
}
