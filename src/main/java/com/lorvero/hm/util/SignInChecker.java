package com.lorvero.hm.util;

import android.content.Context;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.net.loader.LoginFenInfoLoader;

/**
 * Checks whether today's sign-in bonus still has to be claimed.
 */
public class SignInChecker {

	/** For a logged-in user without a local record for today, asks the server for today's bonus info. */
	public static void checkDailySignIn(final Context context) {
		if (!AccountManager.getInstance().isLoggedIn()) return;

		// The local record already marks today as checked.
		if (PrefUtil.hasCheckedInToday(context)) return;

		// The callback writes the local mark only once the server reports the bonus claimed, so
		// until then every call repeats this request.
		new LoginFenInfoLoader().loadFenInfo(context, new SignInCallback(context));
	}

}
