/*
 * Shows the user center check-in state from the first entry of today's info reply.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.FenTodayInfoDataXmlConfig;
import com.lorvero.hm.xml.FenTodayInfoXmlConfig;

import java.util.ArrayList;

class UserCenterFenCallback extends ResultHandler {
	final UserCenterActivity activity;

	UserCenterFenCallback(UserCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onResult(Object result) {
		// A wrong type, a null result or an empty list returns early and leaves the flag as it is.
		if (result == null || !(result instanceof FenTodayInfoDataXmlConfig)) {
			return;
		}
		FenTodayInfoDataXmlConfig todayFen = (FenTodayInfoDataXmlConfig) result;
		ArrayList<FenTodayInfoXmlConfig> fenInfo = todayFen.getResult();
		if (fenInfo == null || fenInfo.size() <= 0) {
			return;
		}
		FenTodayInfoXmlConfig info = fenInfo.get(0);
		// A hasGet of 0 hides the flag and passes the fen count as text, so 5 becomes "5". Any
		// other value shows the flag and marks today as checked in.
		if (info.getHasGet() == 0) {
			activity.setCheckInFlagVisible(false, info.getFens() + "");
		} else {
			activity.setCheckInFlagVisible(true, null);
			PrefUtil.markCheckedInToday(activity.getBaseContext());
		}
	}

	@Override
	protected void onError(int action, String error) {
	}

}
