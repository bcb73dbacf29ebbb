package com.lorvero.hm.sys;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as a phone runs it: Robolectric's device has no IMEI, no ANDROID_ID and no SD card, which a phone has before the
 * app starts, with the storage permission the manifest asks for granted at install (robolectric.properties names this class).
 */
public class TestHmApplication extends HmApplication {
	/**
	 * The device values are set before super.onCreate so they are already in place when
	 * HmApplication starts, as they would be on a phone.
	 */
	@Override
	public void onCreate() {
		shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "hm-test-device");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(this).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		super.onCreate();
	}
}
