// Stand-in for ShareSDK's PlatformDb: the account a platform holds, kept in SharedPreferences by platform name.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
	private static final String KEY_USER_ID = "userID";

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("cn_sharesdk_db_" + platformName, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getUserId() {
		return get(KEY_USER_ID);
	}

	public void putUserId(String userId) {
		put(KEY_USER_ID, userId);
	}

	boolean holdsAccount() {
		String userId = getUserId();
		return userId != null && userId.length() > 0;
	}

	HashMap<String, Object> export() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			data.put(entry.getKey(), entry.getValue());
		}
		return data;
	}

	void removeAccount() {
		prefs.edit().clear().commit();
	}
}
