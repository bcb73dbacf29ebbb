package app.toolkit.util;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds NetSettings from the order written by NetSettings.writeToParcel. */
final class NetSettingsCreator implements Parcelable.Creator<NetSettings> {

	@Override
	public NetSettings createFromParcel(Parcel source) {
		return new NetSettings(source);
	}

	@Override
	public NetSettings[] newArray(int size) {
		// Returns an array of null slots of the asked length, as Parcelable.Creator requires.
		return new NetSettings[size];
	}
}
