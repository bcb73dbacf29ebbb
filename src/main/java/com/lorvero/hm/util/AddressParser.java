package com.lorvero.hm.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reads the user's address from the user info a third-party platform returns on authorization.
 */
public class AddressParser {

	/**
	 * Returns the "location" entry when the platform gives one, else the "province" and "city"
	 * entries joined; null when there is no user info.
	 */
	public static String parseAddress(HashMap<String, Object> userInfo) throws JSONException {
		if (userInfo == null) {
			return null;
		}
		JSONObject info = new JSONObject(userInfo);
		if (info.has("location")) {
			return info.getString("location");
		}
		// A missing part reads as an empty string, so no province and no city gives "" rather than
		// null; "A" and "B" join as "AB" with no separator.
		return info.optString("province") + info.optString("city");
	}
}
