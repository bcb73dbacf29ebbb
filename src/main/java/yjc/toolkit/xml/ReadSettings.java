/*
 * Immutable set of three read flags that XmlBean passes to ObjectSerializer. DEFAULT turns all
 * three off; ALTERNATE sets ignoreUnknown and trimText but leaves allowRaw off.
 */
package yjc.toolkit.xml;

public final class ReadSettings
{
	public static final ReadSettings DEFAULT = new ReadSettings(false, false, false);
	public static final ReadSettings ALTERNATE = new ReadSettings(true, false, true);

	private final boolean ignoreUnknown;

	private final boolean allowRaw;

	private final boolean trimText;

	private ReadSettings(boolean ignoreUnknown, boolean allowRaw, boolean trimText)
	{
		this.ignoreUnknown = ignoreUnknown;
		this.trimText = trimText;
		this.allowRaw = allowRaw;
	}

	public final boolean isIgnoreUnknown()
	{
		return this.ignoreUnknown;
	}

	public final boolean isTrimText() {
		return this.trimText;
	}

	public final boolean isAllowRaw() {
		return this.allowRaw;
	}

	/**
	 * Arguments follow the constructor order: ignoreUnknown, allowRaw, trimText.
	 */
	public static ReadSettings create(boolean ignoreUnknown, boolean allowRaw, boolean trimText)
	{
		return new ReadSettings(ignoreUnknown, allowRaw, trimText);
	}
}
