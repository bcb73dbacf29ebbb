/*
 * Connects the scroll view's pull gestures to GuessForecastListFragment.loadData.
 */
package com.lorvero.hm.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GuessForecastListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final GuessForecastListFragment fragment;

	GuessForecastListRefreshListener(
			GuessForecastListFragment guessForecastListFragment) {
		fragment = guessForecastListFragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> paramPullToRefreshBase) {
		// Resetting pageIndex to 0 makes the data callback clear the old items; pull-up keeps the
		// current index to fetch the next page.
		fragment.pageIndex = 0;
		fragment.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> paramPullToRefreshBase) {
		fragment.loadData(false);
	}
}
