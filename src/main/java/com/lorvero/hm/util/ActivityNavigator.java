/*
 * Static helpers that build Intents to start, finish or return from activities, each carrying at
 * most one Serializable extra, plus a few price, time and view utilities. The navigation overloads
 * all funnel into createIntent for starting or into the four-argument finishWithResult for
 * returning. When a caller gives no flags or extra, they pass 0 for the flags and null for the
 * extra. The public key and action constants are shared by sender and receiver, so both sides must
 * use the same constant for an extra to be found.
 */
package com.lorvero.hm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityNavigator {
	/**
	 * INTENT_EXTRA_PREFIX and EXTRA_PREFIX hold the same text, so keys built on either prefix with
	 * the same suffix name the same extra.
	 */
	public static final String INTENT_EXTRA_PREFIX = "com.lorvero.hm.intent.extra.";
	private static final String EXTRA_PREFIX = "com.lorvero.hm.intent.extra.";
	private static final String ACTION_PREFIX = "com.lorvero.hm.intent.action.";

	public static final String WINNERS_LIST_EXTRA = EXTRA_PREFIX
			+ "winnersList";
	public static final String GUESS_TIME_EXTRA = EXTRA_PREFIX + "guesstime";
	public static final String GUESS_TIME_POSITION_EXTRA = EXTRA_PREFIX
			+ "guesstimePosition";
	public static final String COMING_SOON_EXTRA = EXTRA_PREFIX
			+ "commingSoon";
	public static final String LAUNCH_GUIDE_FROM_EXTRA = EXTRA_PREFIX
			+ "LUANCH_GUIDE_FROM";
	public static final String CONTENT_EXTRA = EXTRA_PREFIX + "content";
	public static final String ID_EXTRA = EXTRA_PREFIX + "id";
	public static final int VALUE_7 = 7;

	public static final String RELOGIN_EXTRA = EXTRA_PREFIX + "RELOGI";

	public static final String MALL_RECORDS_CURRENT_PAGE_EXTRA = EXTRA_PREFIX
			+ "MALL_RECORDS_CURRENT_PAGE";
	public static final String MALL_SKU_EXTRA = EXTRA_PREFIX + "mallSku";
    public static final String IN_ID_EXTRA = EXTRA_PREFIX + "inId";
    public static final String COUNT_EXTRA = EXTRA_PREFIX + "count";
    
    
    public static final String LOTTERY_TYPE_KEY = "lotteryType";
    public static final String EMPTY_STRING_2 = "";
    public static final String SHOP_ID_KEY = "shopId";
    public static final String SHOP_NAME_KEY = "shopName";

	public static final String EMPTY_STRING = "";
	public static final String USER_DEGREE_EXTRA = EXTRA_PREFIX
			+ "USER_DEGREE";

	public static final String TOKEN_KEY = "com.lorvero.hm_token";
	public static final String CHECKIN_INFO_KEY = "com.lorvero.hm_checkin-info";

	/**
	 * Small integer codes used elsewhere in this package: VALUE_1 is the request code for the
	 * address list and user center, and in SyncSystemTime VALUE_1 carries the server time while
	 * VALUE_2 only clears the loader.
	 */
	public static final int VALUE_0 = 0;
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;
	public static final int VALUE_3 = 3;
	public static final int VALUE_4 = 4;
	public static final int VALUE_5 = 5;
	public static final int VALUE_6 = 6;
	
	
	public static final String MODIFY_ID_EXTRA = INTENT_EXTRA_PREFIX + "modifyId";
	public static final String ACTION_ADD_ALARM = ACTION_PREFIX + "ADD_ALARM";
	public static final String ACTION_ADDR_EDIT = ACTION_PREFIX + "ADDR_EDIT";
	public static final String ACTION_ADDR_NEW = ACTION_PREFIX + "ADDR_NEW";


	public static final String SERVER_TIME_EXTRA = EXTRA_PREFIX
			+ "serverTime";

	public static final String ACTION_USER_DEGREE = ACTION_PREFIX
			+ "USER_DEGREE";

	public static final String ADDR_SHOW_TYPE_EXTRA = ActivityNavigator.INTENT_EXTRA_PREFIX + "ADDR_SHOW_TYPE";
	public static final String ADDR_DATA_EXTRA = ActivityNavigator.INTENT_EXTRA_PREFIX + "ADDR_DATA";

	public static final String ADDR_CITY_DATA_EXTRA = ActivityNavigator.INTENT_EXTRA_PREFIX + "ADDR_CITY_DATA";
	public static final String WEB_BROWSER_URL_EXTRA = ActivityNavigator.INTENT_EXTRA_PREFIX + "WEB_BROWSER_URL";
	public static final String EMPTY_STRING_3 = "";

	public static final String GUESS_DETAIL_EXTRA = INTENT_EXTRA_PREFIX
			+ "GUESS_DETAIL";
	
	public static final String PRODUCT_ID_EXTRA = INTENT_EXTRA_PREFIX
			+ "productId";
	/**
	 * Holds the same string as PRODUCT_ID_EXTRA, so both constants address one extra.
	 */
	public static final String PRODUCT_ID_EXTRA_ALT = INTENT_EXTRA_PREFIX
			+ "productId";
	public static final String PRODUCT_EXTRA = EXTRA_PREFIX + "product";
	public static final String USER_FRAGMENT_INDEX_EXTRA = EXTRA_PREFIX
			+ "USER_FRAGMENT_INDEX";
	public static final String ORDER_ID_EXTRA = INTENT_EXTRA_PREFIX + "orderId";
	public static final String SHOP_ORDER_ID_EXTRA = INTENT_EXTRA_PREFIX + "shopOrderId";
	public static final String PRODUCT_TYPE_EXTRA = INTENT_EXTRA_PREFIX + "productType";
	public static final String EMPTY_STRING_4 = "";
	/**
	 * Returns null when either argument is null, so callers must check before handing the Bundle
	 * on, as createIntent and finishWithResult do.
	 */
	public static Bundle createExtrasBundle(String key, Serializable value) {
		Bundle bundle = null;
		if (key != null && value != null) {
			bundle = new Bundle();
			bundle.putSerializable(key, value);
		}
		return bundle;
	}

	/**
	 * Builds an explicit Intent for destinationClass; a flags or addFlags value of 0 skips that
	 * step, and the extra is attached only when both key and value are non-null.
	 */
	public static Intent createIntent(Activity context,
			Class<?> destinationClass, int addFlags, int flags, String extraKey,
			Serializable extraValue) {
		Intent intent = new Intent(context, destinationClass);
		// setFlags replaces every flag, so it runs before addFlags; in the other order the added
		// flags would be wiped. For example, flags NEW_TASK with addFlags CLEAR_TOP ends with both
		// set.
		if (flags != 0) {
			intent.setFlags(flags);
		}
		if (addFlags != 0) {
			intent.addFlags(addFlags);
		}
		if (extraKey != null && extraValue != null) {
			intent.putExtras(createExtrasBundle(extraKey, extraValue));
		}
		return intent;
	}

	/**
	 * When finish is true the caller is finished only after startActivity returns, so it drops off
	 * the back stack behind the new screen.
	 */
	public static void startActivity(Activity context,
			Class<?> destinationClass, boolean finish, int addFlags, int flags,
			String extraKey, Serializable extraValue) {
		context.startActivity(createIntent(context, destinationClass, addFlags,
				flags, extraKey, extraValue));
		if (finish) {
			context.finish();
		}
	}

	public static void startActivityForResult(Activity context,
			Class<?> destinationClass, int addFlags, int flags, String extraKey,
			Serializable extraValue, int requestCode) {
		context.startActivityForResult(createIntent(context, destinationClass,
				addFlags, flags, extraKey, extraValue), requestCode);
	}

	/**
	 * The shorter overloads below fill in finish as false or true, 0 for both flag arguments and
	 * null for a missing extra, then delegate.
	 */
	public static void startActivity(Activity context,
			Class<?> destinationClass, String extraKey, Serializable extraValue) {
		startActivity(context, destinationClass, false, 0, 0, extraKey,
				extraValue);
	}

	public static void startActivityAndFinish(Activity context,
			Class<?> destinationClass, String extraKey, Serializable extraValue) {
		startActivity(context, destinationClass, true, 0, 0, extraKey,
				extraValue);
	}

	public static void startActivity(Activity context,
			Class<?> destinationClass) {
		startActivity(context, destinationClass, false, 0, 0, null, null);
	}

	public static void startActivityAndFinish(Activity context,
			Class<?> destinationClass) {
		startActivity(context, destinationClass, true, 0, 0, null, null);
	}

	public static void startActivity(Activity context,
			Class<?> destinationClass, boolean finish) {
		startActivity(context, destinationClass, finish, 0, 0, null, null);
	}

	public static void startActivityForResult(Activity activity,
			Class<?> class1, String extraKey, Serializable extraValue,
			int requestCode) {
		ActivityNavigator.startActivityForResult(activity, class1, 0, 0,
				extraKey, extraValue, requestCode);
	}

	public static void startActivityForResult(Activity activity,
			Class<?> class1, int requestCode) {
		ActivityNavigator.startActivityForResult(activity, class1, 0, 0, null,
				null, requestCode);
	}

	public static void finishOk(Activity context) {
		ActivityNavigator.finishWithResult(context, Activity.RESULT_OK, null,
				null);
	}

	public static void finishWithResult(Activity context, int resultCode) {
		ActivityNavigator
				.finishWithResult(context, resultCode, null, null);
	}

	public static void finishWithResult(Activity context, String extraKey,
			Serializable extraValue) {
		ActivityNavigator.finishWithResult(context, Activity.RESULT_OK,
				extraKey, extraValue);
	}

	/**
	 * The data Intent is always created, even with no extra, and setResult must come before finish
	 * for the caller's onActivityResult to receive it.
	 */
	public static void finishWithResult(Activity context, int result,
			String extraKey, Serializable extraValue) {
		Intent intent = new Intent();
		if (extraKey != null && extraValue != null) {
			intent.putExtras(createExtrasBundle(extraKey, extraValue));
		}
		context.setResult(result, intent);
		context.finish();
	}

	public static void openWebBrowserForResult(Activity context, String url,
			int requestCode) {
		Intent intent = new Intent(context, WebBrowserActivity.class);
		intent.putExtra(WEB_BROWSER_URL_EXTRA, url);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * The Intent is built from the host activity, but the start goes through the fragment so the
	 * fragment's own onActivityResult gets requestCode.
	 */
	public static void openWebBrowserForResult(Fragment fragment, String url,
			int requestCode) {
		Intent intent = new Intent(fragment.getActivity(),
				WebBrowserActivity.class);
		intent.putExtra(WEB_BROWSER_URL_EXTRA, url);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void openWebBrowser(Activity context, String url) {
		Intent intent = new Intent(context, WebBrowserActivity.class);
		intent.putExtra(WEB_BROWSER_URL_EXTRA, url);
		context.startActivity(intent);
	}

	public static void openWebBrowser(Fragment fragment, String url) {
		Intent intent = new Intent(fragment.getActivity(),
				WebBrowserActivity.class);
		intent.putExtra(WEB_BROWSER_URL_EXTRA, url);
		fragment.startActivity(intent);
	}

	/**
	 * Returns the first child of the android.R.id.content frame, which holds the view given to
	 * setContentView, or null when the frame has no child; the loop returns on its first pass, so
	 * only child 0 is read.
	 */
	public static View getContentView(Activity activity) {
		ViewGroup rootView = (ViewGroup) activity
				.findViewById(android.R.id.content);
		for (int i = 0, l = rootView.getChildCount(); i < l; i++) {
			return rootView.getChildAt(0);
		}
		return null;
	}
	
	/**
	 * Upper bound of the guess range: old price plus deviation, rounded half-up to one decimal.
	 * For example, 99.5 + 10.25 = 109.75 gives "109.8". The rounding acts on the exact binary
	 * value of the float.
	 */
	public static String getUpperPriceText(DayProductDetailXmlConfig data) {
		float upperPrice = data.getDplOldPrice() + data.getDplGuessDeviation();
		float resultUpper = new BigDecimal(upperPrice).setScale(1,
				BigDecimal.ROUND_HALF_UP).floatValue();
		Logger.debug(EMPTY_STRING,
				String.valueOf(resultUpper) + "" + upperPrice);
		return String.valueOf(resultUpper);
	}

	/**
	 * The lower bound is rounded the same way after subtraction: 99.5 - 10.25 = 89.25 gives
	 * "89.3".
	 */
	public static String getLowerPriceText(DayProductDetailXmlConfig data) {
		float lowerPrice = data.getDplOldPrice() - data.getDplGuessDeviation();
		float resultLower = new BigDecimal(lowerPrice).setScale(1,
				BigDecimal.ROUND_HALF_UP).floatValue();
		Logger.debug(EMPTY_STRING,
				String.valueOf(resultLower) + "" + lowerPrice);
		return String.valueOf(resultLower);
	}
	
	/**
	 * Returns true only when both currentTime and endTime are less than one second past systemNow,
	 * because each difference is divided by 1000 with truncation toward zero before the <= 0 test.
	 * Example: with systemNow 10,000, currentTime 10,999 and endTime 9,000, the differences give 0
	 * and -1, so the result is true. With currentTime 11,000 the first gives 1, so the result is
	 * false.
	 */
	public static boolean isBothBeforeTime(long currentTime, long endTime,
			long systemNow) {
		long endTimeInterval = (currentTime - systemNow) / 1000;
		long nowTimeInterval = (endTime - systemNow) / 1000;
		if (endTimeInterval <= 0 && nowTimeInterval <= 0) {
			return true;
		}
		return false;
	}
	
	/** True while systemNow lies in [beginTime, endTime): the slot is running now. */
	public static boolean isWithinRange(long beginTime, long endTime, long systemNow) {
		return beginTime <= systemNow && systemNow < endTime;
	}
	
	/**
	 * Asks for the single most recent task and returns true when its top activity belongs to
	 * another package; an empty task list, or this app on top, gives false.
	 */
	public static boolean isAppInBackground(final Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	public static long toMillis(Date date) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 0);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Formats the current moment as yyyy-MM-dd in the default time zone; a new formatter is made
	 * on each call, so no SimpleDateFormat is shared between threads.
	 */
	public static String getCurrentDateString() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new java.util.Date());
	}
	/**
	 * Rounds half-up to one decimal like the price-range helpers: 12.25f gives "12.3", and a whole
	 * value such as 5f gives "5.0".
	 */
	public static String formatPrice(float price) {

		return String.valueOf(new BigDecimal(price).setScale(1,
				BigDecimal.ROUND_HALF_UP).floatValue());

	}

	public static String getTextForCode(int code) {
		String text = EMPTY_STRING;
		switch (code) {
		case 1:
			text = EMPTY_STRING;
			break;
		case 2:
			text = EMPTY_STRING;
			break;
		case 3:
			text = EMPTY_STRING;
			break;
		case 4:
			text = EMPTY_STRING;
			break;
		case 5:
			text = EMPTY_STRING;
			break;
		case 6:
			text = EMPTY_STRING;
			break;
		case 7:
			text = EMPTY_STRING;
			break;
		case 8:
			text = EMPTY_STRING;
			break;
		case 9:
			text = EMPTY_STRING;
			break;
		case 10:
			text = EMPTY_STRING;
			break;
		}
		return text;
	}
}
