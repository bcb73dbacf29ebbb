/*
 * Wraps two private SharedPreferences files. The default file holds typed values, the session
 * token, the daily check-in record and the first-run guide flags. The share file has only string
 * get, put, remove and clear helpers. Each write opens an editor and calls commit, so the value is
 * written synchronously before the method returns. The token, check-in and guide helpers all go
 * through getString and putString with fixed keys, so they all live in the default file.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;

public class PrefUtil {
	public static final String DEFAULT_PREFS_NAME = "com.lorvero.hm";
	public static final String SHARE_PREFS_NAME = "com.lorvero.hm.share";

	public static String getString(Context c, String key, String defaultvalue) {
		SharedPreferences s = getDefaultPrefs(c) ;
		return s.getString(key, defaultvalue);
	}

	public static String getShareString(Context c, String key, String defaultvalue) {
		SharedPreferences s = getSharePrefs(c) ;
		return s.getString(key, defaultvalue);
	}

	public static void putShareString(Context c, String key, String value) {
		SharedPreferences s = getSharePrefs(c);
		Editor edit = s.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static SharedPreferences getSharePrefs(Context c) {
		return c.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void removeShareKey(Context c, String key) {
		SharedPreferences s = getSharePrefs(c);
		Editor edit = s.edit();
		edit.remove(key);
		edit.commit();
	}

	public static void clearSharePrefs(Context c) {
		SharedPreferences s = getSharePrefs(c);
		Editor edit = s.edit();
		edit.clear();
		edit.commit();
	}

	public static int getInt(Context c, String key, int defaultvalue) {
		SharedPreferences s = getDefaultPrefs(c) ;
		return s.getInt(key, defaultvalue);
	}

	/**
	 * Precondition: defaultvalue must not be null, because it is unboxed for getBoolean and a null
	 * would throw NullPointerException.
	 */
	public static Boolean getBoolean(Context c, String key, Boolean defaultvalue) {
		SharedPreferences s = getDefaultPrefs(c) ;
		return s.getBoolean(key, defaultvalue);
	}

	public static SharedPreferences getDefaultPrefs(Context c) {
		return c.getSharedPreferences(DEFAULT_PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context c, String key, String value) {
		SharedPreferences s = getDefaultPrefs(c);
		Editor edit = s.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * The same unboxing applies here, so a null value throws instead of storing anything.
	 */
	public static void putBoolean(Context c, String key, Boolean value) {
		SharedPreferences s = getDefaultPrefs(c);
		Editor edit = s.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static void putInt(Context c, String key, int value) {
		SharedPreferences s = getDefaultPrefs(c);
		Editor edit = s.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void removeKey(Context c, String key) {
		SharedPreferences s = getDefaultPrefs(c);
		Editor edit = s.edit();
		edit.remove(key);
		edit.commit();
	}

	//----------------------User---------------------
	public static void clearUserInfo(Context c) {
		removeKey(c, "nickName");
		removeKey(c, "sex");
		removeKey(c, "addr");
		removeKey(c, "ImFileField");
		removeKey(c, "status");

		removeKey(c, "loginType");
		removeKey(c, "expire");
	}






	//-----------------token--------------------------------
	public static void setToken(Context c, String token) {
		putString(c, "com.lorvero.hm_token", token);
	}

	/**
	 * Clearing stores an empty string rather than removing the key, so getToken returns "" in both
	 * cases.
	 */
	public static void clearToken(Context c) {
		setToken(c, "");
	}

	public static String getToken(Context c) {
		return getString(c, "com.lorvero.hm_token", "");
	}



	/**
	 * @param c
	 * @return 用户当天是否已签到
	 */
	public static boolean hasCheckedInToday(Context c) {
		// The stored record has the form "date#uid", where the date is getLastSyncTime() plus the
		// current time formatted as yyyy-MM-dd. A case-insensitive match means this user already
		// checked in on that date. A record written for another user or another day fails the
		// match, and a logged-out user always gets false.
		boolean result = false;

		if (AccountManager.getInstance().isLoggedIn()) {
			int uid = AccountManager.getInstance().getCurrentUser().getId();
			String today = DateFormatter.formatTimestamp( HmApplication.getHmApplication().getLastSyncTime() +
					System.currentTimeMillis(), "yyyy-MM-dd");
			String local = today + "#" + uid;
			String record = getString(c, "com.lorvero.hm_checkin-info", "");
			result = local.equalsIgnoreCase(record);
		}

		return result;
	}

	/**
	 * Overwrites the one shared record, so only the latest user and day are kept. Returns false
	 * and writes nothing when no one is logged in.
	 */
	public static boolean markCheckedInToday(Context c) {
		boolean result = false;
		if (AccountManager.getInstance().isLoggedIn()) {
			int uid = AccountManager.getInstance().getCurrentUser().getId();
			String today = DateFormatter.formatTimestamp( HmApplication.getHmApplication().getLastSyncTime() +
					System.currentTimeMillis(), "yyyy-MM-dd");
			putString(c, "com.lorvero.hm_checkin-info", today + "#" + uid);
			result = true;
		}
		return result;
	}




	//----------视图引导信息-----------------------

	public static boolean shouldShowHomeGuide(Context ctx) {
		return isGuideFlagUnset(ctx, "hm_opertion_guide_home");
	}

	public static boolean shouldShowRtGuessGuide(Context ctx) {
		return isGuideFlagUnset(ctx, "hm_opertion_guide_rtguess");
	}

	public static boolean shouldShowFguessGuide(Context ctx) {
		return isGuideFlagUnset(ctx, "hm_opertion_guide_fguess");
	}

	/**
	 * A guide should show unless its key holds exactly "1"; a missing key reads as "" and so
	 * counts as unset.
	 */
	private static boolean isGuideFlagUnset(Context ctx, String key) {
		return ! "1".equals(getString(ctx, key, ""));
	}

	/** 标记 */
	public static void markHomeGuideShown(Context ctx) {
		putString(ctx, "hm_opertion_guide_home", "1");
	}

	/** 标记 */
	public static void markRtGuessGuideShown(Context ctx) {
		putString(ctx, "hm_opertion_guide_rtguess", "1");
	}

	/** 标记 */
	public static void markFguessGuideShown(Context ctx) {
		putString(ctx, "hm_opertion_guide_fguess", "1");
	}





}
