/*
 * Turns a server-sent action, made of a type code and a string parameter, into navigation: opening
 * a browser URL or starting one of several activities. The three public entry points differ only
 * in how they get a ServerAction: from a RecommendXmlConfig, from raw fields, or ready-made. Each
 * one logs and returns on null input before calling dispatchAction. Type codes outside the five
 * constants do nothing.
 */
package com.lorvero.hm.util;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvero.hm.activity.GuessForecastListActivity;
import com.lorvero.hm.activity.GuessPagerActivity;
import com.lorvero.hm.activity.MallDetailActivity;
import com.lorvero.hm.activity.RealTimeGuessActivity;
import com.lorvero.hm.activity.SubscribeGuessDetailActivity;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.xml.RecommendXmlConfig;

public class ServerActionParser {
	private static final String LOG_TAG="<<<<<<======ServerActionParser=====";

	public static void runConfigAction(Activity activity, RecommendXmlConfig config) {
		if (activity == null || config == null) {
			Logger.verbose(LOG_TAG, "activity or RecommendXmlConfig data is null ,do action failed !");
			return;
		}

		dispatchAction(ServerAction.fromConfig(activity, config));
	}

	public static void runAction(int type, Activity activity, String params, Object extra) {
		if (activity == null) {
			Logger.verbose(LOG_TAG, "activity is null ,do action failed !");
			return;
		}

		dispatchAction(ServerAction.create(type, activity, params, extra));
	}

	public static void executeAction(ServerAction action) {
		if (action == null) {
			Logger.verbose(LOG_TAG, "action is null ,do action failed !");
			return;
		}

		dispatchAction(action);
	}


	private static void dispatchAction(ServerAction action) {
		switch (action.type) {
		case ServerAction.TYPE_OPEN_URL:
			ActivityNavigator.openWebBrowser(action.activity, action.params);
			break;

		case ServerAction.TYPE_SUBSCRIBE_GUESS:
			// A missing or non-numeric params parses to 0 and falls back to the list screen; "17"
			// opens the detail for product 17, while "abc" opens GuessForecastListActivity.
			int productId = parseIntSafely(action.params);
			if (productId > 0) {
				ActivityNavigator.startActivity(action.activity, SubscribeGuessDetailActivity.class,
						"com.lorvero.hm.intent.extra.productId", productId);
			} else {
				ActivityNavigator.startActivity(action.activity, GuessForecastListActivity.class);
			}
			break;

		case ServerAction.TYPE_GUESS_PAGER:
			int guesstimePosition = parseIntSafely(action.params);
			// Only positive positions open the pager; 0, negative or unparsable values open
			// RealTimeGuessActivity.
			if (guesstimePosition > 0) {
				ActivityNavigator.startActivity(action.activity, GuessPagerActivity.class,
						"com.lorvero.hm.intent.extra.guesstimePosition", guesstimePosition);
			} else {
				ActivityNavigator.startActivity(action.activity, RealTimeGuessActivity.class);
			}
			break;

		case ServerAction.TYPE_WEB_URL:
			// The token is joined with "&", so params must already be a URL with a query string
			// for the result to stay well formed; logged-out users get params unchanged.
			String token = AccountManager.getInstance().isLoggedIn() ?
					"&Token=" + PrefUtil.getToken(action.activity) : "";
			ActivityNavigator.openWebBrowser(action.activity, action.params + token);
			break;

		case ServerAction.TYPE_MALL_DETAIL:
			// inId is passed on as the raw string, without parsing.
			ActivityNavigator.startActivity(action.activity, MallDetailActivity.class,
					"com.lorvero.hm.intent.extra.inId", action.params);
			Logger.debug(LOG_TAG,"inId:"+action.params);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns 0 for null, empty or non-integer input, such as "12a" or "99999999999", which
	 * overflows int. Parse failures also print a stack trace.
	 */
	private static int parseIntSafely(String param) {
		int interger = 0;
		if (!TextUtils.isEmpty(param)) {
			try {
				interger = Integer.parseInt(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return interger;
	}





	/**
	 * Holds one action. type is compared with the TYPE_ constants, and params is the type-specific
	 * argument: a URL, product id, pager position or inId.
	 */
	static class ServerAction{
		public static final int TYPE_OPEN_URL = 1;
		public static final int TYPE_SUBSCRIBE_GUESS = 2;//预告
		public static final int TYPE_GUESS_PAGER = 3;//实时
		public static final int TYPE_WEB_URL = 4;
		public static final int TYPE_MALL_DETAIL=5;//打开产品详情
		Activity activity;
		int type;
		String params;
		Object extra;
		RecommendXmlConfig config;

		public static ServerAction create(int type, Activity activity, String params,Object extra) {
			ServerAction action = new ServerAction();
			action.type = type;
			action.params = params;
			action.extra = extra;
			action.activity = activity;
			// The cast requires extra to be null or a RecommendXmlConfig; any other object passed
			// to runAction throws ClassCastException here.
			action.config = (RecommendXmlConfig) extra;
			Logger.debug(LOG_TAG,"inId:"+params);
			return action;
		}

		public static ServerAction fromConfig(Activity activity, RecommendXmlConfig config) {
			// Copies type and params out of the config and also keeps the config as extra.
			return create(config.getType(), activity, config.getParams(),config);
		}



	}
}
