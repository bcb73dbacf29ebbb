/*
 * Fires a single request at one API endpoint and only logs what comes back. The URL carries a
 * token from ApiUrls, errors go to ErrorLoggingCallback and the reply to LoggingResponseHandler.
 * No result listener is passed, so the caller gets nothing back.
 */
package com.lorvero.hm.util.net;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ErrorListener;
import app.toolkit.util.NetSettings;

public class InterfaceTester {
	static final String TAG = "<<<<<<<<NwInterfaceTest>>>>>>>";
	private static ErrorListener callback = new ErrorLoggingCallback();
	private static Decoder decoder = new LoggingResponseHandler();
	private static NetSettings settings;
	
	/**
	 * 简单测试是否可以连接指定的接口
	 */
	public static void testInterface(Context context, String urlSuffix, String param) {
		// Suffix and parameter are joined with '&' before ApiUrls builds the URL, e.g. 'page' and
		// 'id=3' give 'page&id=3'.
		String url = ApiUrls.buildTokenApiUrl(context, urlSuffix+"&"+param, "");
		Logger.debug(TAG, "<<<<<<url = " + url);
		ApiRequest.sendRequestWithDecoder(context, url, getDefaultSettings(), callback, null, decoder, null);
	}
	
	/**
	 * Creates the shared settings on first use from PRESET_B, with verbose output and caching off,
	 * then returns that same instance each time.
	 */
	private static NetSettings getDefaultSettings() {
		if (settings == null) {
			settings = new NetSettings(NetSettings.PRESET_B);
			settings.setVerbose(false);
			settings.setCacheEnabled(false);
		}
		return settings;
	}
}
