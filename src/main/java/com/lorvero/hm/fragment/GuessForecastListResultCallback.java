/*
 * Ends the fragment's refresh whenever a result arrives, whatever its code, message or payload.
 */
package com.lorvero.hm.fragment;

import com.lorvero.app.request.ResultCallback;

class GuessForecastListResultCallback implements ResultCallback {
	final GuessForecastListFragment fragment;

	GuessForecastListResultCallback(
			GuessForecastListFragment guessForecastListFragment) {
		fragment = guessForecastListFragment;
	}

	@Override
	public void callback(int paramInt, String paramString, Object paramObject) {
		fragment.finishRefresh();
	}
}
