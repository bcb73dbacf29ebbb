/*
 * Shared constants for the app: request codes, analytics event names, keys for guide-page flags
 * and forwarded actions, page and API URLs, the app's custom scheme with its action parameter
 * name, and numeric limits and switches. All are static final primitives or strings built only
 * from literals, so they are compile-time constants that the compiler copies into each class using
 * them. Changing a value therefore means recompiling every class that reads it.
 */
package com.lorvero.hm.util;

@SuppressWarnings("hiding")
public class AppConstants
{
	/**
	 * Three consecutive, distinct codes; a new code must not reuse any of these values, or callers
	 * could no longer tell the requests apart.
	 */
	public static final int REQUEST_CODE_A = 9;
	public static final int REQUEST_CODE_B = 10;
	public static final int REQUEST_CODE_C = 11;

	//统计事件
	public static final String CLICK_PIC_TODAY = "click_pic_todaye";
	public static final String CLICK_PIC_TOMORROW = "click_pic_tomorrow";
	public static final String CLICK_PIC_SUBSCRIBE = "click_pic_subscribe";
	public static final int MAX_ITEMS = 20;

	//引导页使用KEY
	public static class GuideKeys
	{
		/**
		 * Private prefix joined to each guide key, so all three keys begin with "hm_" followed by
		 * their own suffix; changing the prefix renames every derived key string.
		 */
		private static final String PREFS_PREFIX = "hm";
		public static final String GUIDE_HOME_KEY = PREFS_PREFIX + "_opertion_guide_home";
		public static final String GUIDE_RT_GUESS_KEY = PREFS_PREFIX + "_opertion_guide_rtguess";
		public static final String GUIDE_F_GUESS_KEY = PREFS_PREFIX + "_opertion_guide_fguess";
	}

	/*ACTION FORWARD*/
	public static final String TIMESTAMP_KEY = "timestamp";
	public static final String APP_KEY = "app";
	public static final String TOMORROW_KEY = "tomorrow";
	public static final String TODAY_KEY = "todaye";

	public static final String SUBSCRIBE_KEY = "subscribe";
	public static final String SUBSCRIBE_GUIDE_PIC = "SubscribeGuessGuidePic";
	public static final String ONE_VALUE = "1";
	public static final String BAIDU_URL = "www.baidu.com";

	public static final String API_BASE_URL = "http://api.shop.example/";
	/**
	 * Each static page URL is API_BASE_URL followed by the same query with a different key value,
	 * so changing the base moves all four pages and the icon URL together.
	 */
	public static final String ABOUT_PAGE_URL = API_BASE_URL + "Api.tkx?Source=StaticPage&key=app_about";
	public static final String HELP_PAGE_URL = API_BASE_URL + "Api.tkx?Source=StaticPage&key=app_help";
	public static final String USER_PROTOCOL_URL = API_BASE_URL + "Api.tkx?Source=StaticPage&key=user_protocol";
	public static final String SPEC_PROTOCOL_URL = API_BASE_URL + "Api.tkx?Source=StaticPage&key=spec_protocol";
	public static final String MOBILE_SEARCH_URL = "http://192.168.16.120/" + "index.php?app=mobilesearch";
	public static final String MOBILE_SEARCH_URL_BACKUP = "http://192.168.16.120/" + "index.php?app=mobilesearch";

	public static final String ORDER_PAGE_KEY = "mobilebuyer_order";

	/**
	 * The app query value here is ORDER_PAGE_KEY, so the URL and the key stay in step if the key
	 * changes.
	 */
	public static final String ORDER_URL = "http://192.168.16.120/" + "index.php?app=" + ORDER_PAGE_KEY;
	public static final String ORDER_URL_BACKUP = "http://192.168.16.120/" + "index.php?app=" + ORDER_PAGE_KEY;

	/*HM_APP协议*/
	public static final String HM_SCHEME = "hm://";
	public static final String ACTION_PARAM_KEY = "Action";

	public static final String EXPRESS_QUERY_URL = "http://m.kuaidi100.com/index_all.html";

	public static final int RETRY_COUNT = 10;
	public static final int MAX_CACHE_SIZE = 100;
	/**
	 * Read as milliseconds, as the name says, 300000 is five minutes.
	 */
	public static final int TIMEOUT_MS = 300000;
	public static final boolean ENABLE_NETWORK_LOG = true;
	public static final int LIST_PAGE_SIZE = 20;
	public static final int MAX_IMAGE_COUNT = 100;
	public static final String DOWNLOAD_HOST = "http://download.shop.example";
	public static final String APP_ICON_URL = API_BASE_URL + "AppIcon.png";

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
}
