package app.toolkit.util;

import android.os.Parcel;
import android.os.Parcelable;

import yjc.toolkit.R;
import yjc.toolkit.system.TypeConverters;

/** Parameters used for connecting to server */
public final class NetSettings implements Parcelable {
	/**
	 * Rebuilds instances from the order written by writeToParcel.
	 */
	public final static Creator<NetSettings> CREATOR = new NetSettingsCreator();
	public final static NetSettings DEFAULT;
	/** enabled, both wifi and mobile network, cache and gzip */
	public final static NetSettings PRESET_B;
	/** disabled, both wifi and mobile network, cache, verbose, notify and gzip */
	public final static NetSettings CONTENT_TYPE;
	/** enabled, both wifi and mobile network, no cache, notify and gzip */
	public final static NetSettings PRESET_D;
	/** disabled, both wifi and mobile network, cache, notify and gzip */
	public final static NetSettings SECONDARY;
	/** enabled, wifi only, cache, verbose, notify and gzip */
	public final static NetSettings REQUEST_SETTINGS;
	/** enabled, wifi only, cache, verbose, notify and gzip */
	public final static NetSettings ALTERNATE;
	static {
		// Uses the field defaults: enabled, both networks, no cache, not verbose, no notify, gzip
		// on.
		DEFAULT = new NetSettings();
		PRESET_B = new NetSettings(true, NetMethod.Both, true, false, false, true);
		CONTENT_TYPE = new NetSettings(false, NetMethod.Both, true, true, true, true);
		PRESET_D = new NetSettings(true, NetMethod.Both, false, false, true, true);
		SECONDARY = new NetSettings(false, NetMethod.Both, true, false, true, true);
		REQUEST_SETTINGS = new NetSettings(true, NetMethod.Wifi, true, true, true, true);
		ALTERNATE = new NetSettings(true, NetMethod.Wifi, true, true, true, true);
	}

	private boolean enabled = true;
	/** connection method. defualt enable both wifi and mobile */
	private NetMethod method = NetMethod.Both;
	/** allow use cached result. default disabled. */
	private boolean cacheEnabled = false;
	/** show Please wait dialog */
	private boolean verbose = false;
	/** style resource id used to show progress dialog */
	private int style = R.style.dialog;
	/** show progress in messages */
	private boolean notify;
	/** dialog title used to show download information */
	private String title;
	/** dialog message used to show download information */
	private String message;
	private boolean gzip = true;

	public NetSettings() {
	}

	/**
	 * Leaves style, title and message at their field defaults, so presets share R.style.dialog and
	 * have no title or message.
	 */
	private NetSettings(boolean enabled, NetMethod method, boolean cacheEnabled, boolean verbose, boolean notify,
			boolean gzip) {
		this.enabled = enabled;
		this.method = method;
		this.cacheEnabled = cacheEnabled;
		this.verbose = verbose;
		this.notify = notify;
		this.gzip = gzip;
	}

	/**
	 * Copies every field, including style, title and message. A null source leaves the field
	 * defaults in place.
	 */
	public NetSettings(NetSettings value) {
		if (value != null) {
			this.enabled = value.isEnabled();
			this.method = value.getMethod();
			this.cacheEnabled = value.isCacheEnabled();
			this.verbose = value.isVerbose();
			this.notify = value.isNotify();
			this.gzip = value.isGzip();
			this.style = value.getStyle();
			this.title = value.getTitle();
			this.message = value.getMessage();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** style resource id used to show progress dialog */
	public final int getStyle() {
		return style;
	}

	/** dialog message used to show download information */
	public final String getMessage() {
		return message;
	}

	/** connection method */
	public final NetMethod getMethod() {
		return method;
	}

	/** dialog title used to show download information */
	public final String getTitle() {
		return title;
	}

	/** show progress in messages */
	public final boolean isNotify() {
		return notify;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** show Please wait dialog */
	public final boolean isVerbose() {
		return verbose;
	}

	/** allow use cached result */
	public final boolean isCacheEnabled() {
		return cacheEnabled;
	}

	/** enable gzip transfer */
	public final boolean isGzip() {
		return gzip;
	}

	/** show progress in messages */
	public final void setNotify(boolean notify) {
		this.notify = notify;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	/** style resource id used to show progress dialog */
	public final void setStyle(int value) {
		this.style = value;
	}

	/** dialog message used to show download information */
	public final void setMessage(String message) {
		this.message = message;
	}

	/** sets connection method */
	public final void setMethod(NetMethod method) {
		this.method = method;
	}

	/** show Please wait dialog */
	public final void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/** sets allow use cached result */
	public final void setCacheEnabled(boolean value) {
		this.cacheEnabled = value;
	}

	/** dialog title used to show download information */
	public final void setTitle(String value) {
		this.title = value;
	}

	/** enable gzip transfer */
	public final void setGzip(boolean gzip) {
		this.gzip = gzip;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag order here must match the indexes read back in the Parcel constructor.
		dest.writeBooleanArray(new boolean[] { enabled, cacheEnabled, verbose, notify, gzip });
		// Written by enum name and parsed back by name, so renaming a NetMethod constant breaks
		// reading parcels written earlier.
		dest.writeString(method.toString());
		dest.writeInt(style);
		dest.writeString(title);
		dest.writeString(message);
	}

	NetSettings(Parcel in) {
		// Length 5 must equal the number of flags written in writeToParcel.
		boolean[] barray = new boolean[5];
		in.readBooleanArray(barray);
		enabled = barray[0];
		cacheEnabled = barray[1];
		verbose = barray[2];
		notify = barray[3];
		gzip = barray[4];
		String m = in.readString();
		// Reads the enum back from the name written by writeToParcel.
		method = (NetMethod) TypeConverters.forType(NetMethod.class).parseText(m);
		style = in.readInt();
		title = in.readString();
		message = in.readString();
	}
}
