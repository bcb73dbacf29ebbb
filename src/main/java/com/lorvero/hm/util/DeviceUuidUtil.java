package com.lorvero.hm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidUtil {
	protected static final String DEVICE_ID_KEY = "device_id";
	protected static UUID deviceUuid = null;

	public DeviceUuidUtil(Context context) {
		if (deviceUuid != null) {
			return;
		}
		synchronized (DeviceUuidUtil.class) {
			if (deviceUuid != null) {
				return;
			}
			final SharedPreferences prefs = PrefUtil.getDefaultPrefs(context);
			final String id = prefs.getString(DEVICE_ID_KEY, null);
			if (id != null) {
				// Use the ids previously computed and stored in the prefs file
				deviceUuid = UUID.fromString(id);

			} else {
				String deviceId = null;
				try {
					deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
							.getDeviceId();
				} catch (SecurityException e) {
					// A withheld id is read as no id.
				}
				// Use the telephony device id if present, otherwise the
				// Android ID, and if that is empty a random UUID, which is
				// then stored in the prefs file
				try {
					if (deviceId != null) {
						deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
					} else {
						final String androidId = Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						deviceUuid = !"".equals(androidId) ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID
								.randomUUID();
					}
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}

				// Write the value out to the prefs file
				prefs.edit().putString(DEVICE_ID_KEY, deviceUuid.toString()).commit();
			}
		}
	}

	public UUID getDeviceUuid() {
		return deviceUuid;
	}

}
