/*
 * Handles the daily bonus reply: an unclaimed bonus opens SignInActivity, and a claimed one is
 * recorded so SignInChecker skips the request later that day.
 */
package com.lorvero.hm.util;

import android.app.Activity;
import android.content.Context;

import com.lorvero.hm.activity.SignInActivity;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.FenTodayInfoDataXmlConfig;
import com.lorvero.hm.xml.FenTodayInfoXmlConfig;

class SignInCallback extends ResultHandler {

	private final Context context;

	SignInCallback(Context context) {
		this.context = context;
	}

	@Override
	protected void onResult(Object obj) {
		if (obj == null) return;
		FenTodayInfoDataXmlConfig config = (FenTodayInfoDataXmlConfig) obj;
		// Reads only the first entry, so an empty result list throws. The navigation cast requires
		// context to be an Activity.
		FenTodayInfoXmlConfig infoXmlConfig = config.getResult().get(0);
		// hasGet == 0 means today's bonus has not been claimed yet.
		if (infoXmlConfig.getHasGet() == 0) {
			ActivityNavigator.startActivity((Activity) context, SignInActivity.class);
		} else {
			PrefUtil.markCheckedInToday(context);
		}
	}

	/**
	 * Errors record nothing, so the next check asks the server again.
	 */
	@Override
	protected void onError(int errorCode, String errorMsg) {
	}

}
