/*
 * Each status change from the list's time clock view resets pageIndex to 0 and reloads the list
 * from the first page. The status value itself is only logged.
 */
package com.lorvero.hm.fragment;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.view.GuessForecastListTimeClock;

class GuessForecastListTimeClockListener implements
		GuessForecastListTimeClock.StatusListener {
	final GuessForecastListFragment fragment;

	GuessForecastListTimeClockListener(
			GuessForecastListFragment guessForecastListFragment) {
		fragment = guessForecastListFragment;
	}

	@Override
	public void onStatusChanged(int status) {
		Logger.debug("<<<<<<<<<<<<< +++++GuessForecastListFragment",
				"changeStatus  status =" + status);
		fragment.pageIndex = 0;
		fragment.loadData(true);
	}
}
