/*
 * Network callback for GuessForecastHistoryListFragment whose error and event hooks are both
 * empty, so its errors and events cause no change here.
 */
package com.lorvero.hm.fragment;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class GuessForecastHistoryListCallback extends NetCallbackAdapter {
	final GuessForecastHistoryListFragment fragment;

	GuessForecastHistoryListCallback(
			GuessForecastHistoryListFragment guessForecastHistoryListFragment) {
		fragment = guessForecastHistoryListFragment;
	}

	@Override
	public void onError(int paramInt, Exception paramException,
			Object paramObject) {
	}

	@Override
	public void onEvent(Object paramObject1, Object paramObject2) {
	}
}
