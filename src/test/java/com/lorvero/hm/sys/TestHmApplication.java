package com.lorvero.hm.sys;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The app as a phone runs it: Robolectric's device has no IMEI and no ANDROID_ID, which a phone has before the app starts
 * (robolectric.properties names this class).
 */
public class TestHmApplication extends HmApplication {
	@Override
	public void onCreate() {
		shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "hm-test-device");
		super.onCreate();
	}
}
