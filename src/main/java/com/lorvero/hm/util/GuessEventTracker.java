/*
 * Sends analytics click events through Umeng's MobclickAgent, with one static method for each
 * tracked button on the guess, home and past-result screens. Each method picks a fixed event id
 * and builds a string-to-string parameter map, most often through buildEventParams, which keeps
 * only non-blank values. It then hands both to sendEvent. sendEvent falls back to the
 * parameterless onEvent overload when the map is null or empty, so an event whose fields are all
 * blank is still recorded, just without attributes. No state is kept between calls.
 */
package com.lorvero.hm.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟懒人统计方式 统一在此处埋点统计
 *
 */
public class GuessEventTracker {
	/**
	 * Boolean toggles are reported as the strings "1" and "0" under love_state and collect_state.
	 */
	private static final String STATE_ON 				= "1"; // 开
	private static final String STATE_OFF 				= "0"; // 关

	// 竞猜页面事件 Guess page
	private static final String EVENT_GUESS_BACK_BTN 	= "click_guess_back_btn";		// 返回键
	private static final String EVENT_GUESS_PRODUCT_IV 	= "click_guess_product_iv";	// 产品图片
	private static final String EVENT_GUESS_COLLECT_BTN = "click_guess_collect_btn"; // 收藏
	private	static final String EVENT_GUESS_SHARE_BTN 	= "click_guess_share_btn"; 		// 分享
	private	static final String EVENT_GUESS_LOVE_BTN 	= "click_guess_love_btn"; 		// 点赞
	private	static final String EVENT_GUESS_PRICE_BTN 	= "click_guess_price_btn"; 	// 出价
	private	static final String EVENT_GUESS_WANT_GETTING_BTN = "click_guess_want_getting_btn"; 	// 我要领
	private	static final String EVENT_GUESS_DO_GUESS_BTN 	= "click_guess_do_guess_btn"; 			// 马上竞猜
	private	static final String EVENT_GUESS_WINNER_LIST_BTN = "click_guess_winner_list_btn";  // 查看中奖名单

	// 首页 home
	private static final String EVENT_HOME_BANNER 				= "click_home_banner"; 					// banner大图
	private static final String EVENT_HOME_PAST_LIST_IMG 		= "click_home_past_list_img"; 		//往期揭晓
	private static final String EVENT_HOME_ANNOUNCE_LIST_IMG	= "click_home_announce_list_img";
	private static final String EVENT_HOME_FIRST_PRODUCT_ITEM	= "click_home_first_product_item"; 	// 首个产品item区
	private static final String EVENT_HOME_OTHER_PRODUCT_ITEM	= "click_home_other_product_item"; 	// 其他产品item区

	//往期揭晓的表格（竞猜记录）
	private static final String EVENT_PAST_TAB_BTN				= "click_past_tab_btn";

	// key-value参数
	private static final String KEY_DPL_ID 			= "dpl_id"; 			// 当期编号
	private static final String KEY_PRODUCT_ID 		= "product_id"; 		// 产品ID
	private static final String KEY_PRODUCT_NAME 	= "product_name"; 		// 产品名称
	private static final String KEY_STORE_ID 		= "store_id"; 			// 商店ID
	private static final String KEY_STORE_NAME 		= "store_name"; 		// 商店名称
	private static final String KEY_BANNER_ID 		= "banner_id"; 			// banner编号
	private static final String KEY_POSITION	 	= "position"; 			// 产品位置 index

	private static final String KEY_LOVE_STATE 	    = "love_state"; 		// 点赞状态
	private static final String KEY_COLLECT_STATE 	= "collect_state"; 		// 收藏状态

	private static final String KEY_TAB_ID 			= "tab_id"; 			// 表格序号 tab
	private static final String KEY_TABLE_NAME 		= "table_name"; 		// 表格名称

	// 竞猜 guess
	public static void trackGuessBack(Context ctx) {
		// Passing null params makes sendEvent use the event-id-only overload.
		sendEvent(ctx, EVENT_GUESS_BACK_BTN, null);
	}

	public static void trackGuessProductClick(Context ctx, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		sendEvent(ctx, EVENT_GUESS_PRODUCT_IV, params);
	}

	public static void trackGuessCollect(Context ctx, boolean collected, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		// The state is put after buildEventParams, so the map always holds at least this key and
		// is never empty, even when every product field is blank.
		String s = collected ? STATE_ON : STATE_OFF;
		params.put(KEY_COLLECT_STATE, s);
		sendEvent(ctx, EVENT_GUESS_COLLECT_BTN, params);
	}

	public static void trackGuessShare(Context ctx, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);

		sendEvent(ctx, EVENT_GUESS_SHARE_BTN, params);
	}

	public static void trackGuessShareCompact(Context ctx, String productId, String productName,
			String storeId, String storeName) {
		// productId is passed in the dplId slot, so dpl_id and product_id carry the same value;
		// productId "42" gives {dpl_id=42, product_id=42, ...}.
		HashMap<String, String> params = buildEventParams(null, productId, productId, productName, storeId, storeName);

		sendEvent(ctx, EVENT_GUESS_SHARE_BTN, params);
	}

	public static void trackGuessLove(Context ctx, boolean statusOn, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		// The same pattern as trackGuessCollect, but reported under love_state, so this event is
		// never sent without parameters.
		String s = statusOn ? STATE_ON : STATE_OFF;
		params.put(KEY_LOVE_STATE, s);
		sendEvent(ctx, EVENT_GUESS_LOVE_BTN, params);
	}

	public static void trackGuessPrice(Context ctx, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		sendEvent(ctx, EVENT_GUESS_PRICE_BTN, params);
	}

	public static void trackGuessWantGetting(Context ctx, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		sendEvent(ctx, EVENT_GUESS_WANT_GETTING_BTN, params);
	}

	public static void trackGuessDoGuess(Context ctx, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		sendEvent(ctx, EVENT_GUESS_DO_GUESS_BTN, params);
	}

	public static void trackGuessWinnerList(Context ctx, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		sendEvent(ctx, EVENT_GUESS_WINNER_LIST_BTN, params);
	}

	public static void trackHomeBanner(Context ctx, String bannerId) {
		HashMap<String, String> params = new HashMap<String, String>();
		// banner_id is put without a blank check, so the map always has one entry and the
		// parameterized overload is used whatever bannerId holds.
		params.put(KEY_BANNER_ID, bannerId);

		sendEvent(ctx, EVENT_HOME_BANNER, params);
	}

	public static void trackHomePastList(Context ctx) {
		sendEvent(ctx, EVENT_HOME_PAST_LIST_IMG, null);
	}

	public static void trackHomeAnnounceList(Context ctx) {
		sendEvent(ctx, EVENT_HOME_ANNOUNCE_LIST_IMG, null);
	}

	public static void trackHomeFirstProduct(Context ctx, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = buildEventParams(null, dplId, productId, productName, storeId, storeName);
		sendEvent(ctx, EVENT_HOME_FIRST_PRODUCT_ITEM, params);
	}

	public static void trackHomeOtherProduct(Context ctx, String position, String dplId, String productId, String productName,
			String storeId, String storeName) {
		// Only this home tracker fills position; trackHomeFirstProduct passes null, so first-item
		// events carry no position key.
		HashMap<String, String> params = buildEventParams(position, dplId, productId, productName, storeId, storeName);
		sendEvent(ctx, EVENT_HOME_OTHER_PRODUCT_ITEM, params);
	}

	public static void trackPastTab(Context ctx, String tabId, String tableName) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Both keys are put unchecked, so this map always has two entries.
		params.put(KEY_TAB_ID, tabId);
		params.put(KEY_TABLE_NAME, tableName);
		sendEvent(ctx, EVENT_PAST_TAB_BTN, params);
	}

	/**
	 * Builds a fresh map and adds a key only for arguments that StringHelper.isBlankOrNull does
	 * not flag. For example, (null, "7", "", "Tea", null, null) gives {dpl_id=7,
	 * product_name=Tea}. The result is never null, but it may be empty.
	 */
	private static HashMap<String, String> buildEventParams(String position, String dplId, String productId, String productName,
			String storeId, String storeName) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (!StringHelper.isBlankOrNull(position)) {
			params.put(KEY_POSITION, position);
		}
		if (!StringHelper.isBlankOrNull(dplId)) {
			params.put(KEY_DPL_ID, dplId);
		}
		if (!StringHelper.isBlankOrNull(productId)) {
			params.put(KEY_PRODUCT_ID, productId);
		}
		if (!StringHelper.isBlankOrNull(productName)) {
			params.put(KEY_PRODUCT_NAME, productName);
		}

		if (!StringHelper.isBlankOrNull(storeId)) {
			params.put(KEY_STORE_ID, storeId);
		}
		if (!StringHelper.isBlankOrNull(storeName)) {
			params.put(KEY_STORE_NAME, storeName);
		}
		return params;
	}

	/**
	 * A null eventId sends nothing. A non-empty map is attached, while a null or empty map drops
	 * to the id-only call, so callers may pass null freely.
	 */
	private static void sendEvent(Context ctx, String eventId, Map<String, String> params) {
		if (null != eventId) {
			if (null != params && params.size() != 0) {
				MobclickAgent.onEvent(ctx, eventId, params);
			} else {
				MobclickAgent.onEvent(ctx, eventId);
			}
		}
	}

}
