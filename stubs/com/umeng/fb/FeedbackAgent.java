// Stand-in for Umeng's FeedbackAgent: no feedback service here; the user info is kept in SharedPreferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {
	private static final String KEY_CONTACT = "contact";

	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
	}

	/** There is no feedback service to fetch replies from. */
	public void sync() {
	}

	/** null until user info has been set. */
	public UserInfo getUserInfo() {
		String saved = prefs.getString(KEY_CONTACT, null);
		if (saved == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		try {
			JSONObject json = new JSONObject(saved);
			Map<String, String> contact = new HashMap<String, String>();
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				contact.put(key, json.getString(key));
			}
			info.setContact(contact);
		} catch (JSONException e) {
			return null;
		}
		return info;
	}

	public void setUserInfo(UserInfo info) {
		Map<String, String> contact = info.getContact();
		JSONObject json = new JSONObject();
		try {
			if (contact != null) {
				for (Map.Entry<String, String> entry : contact.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}
			}
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString(KEY_CONTACT, json.toString()).commit();
	}
}
