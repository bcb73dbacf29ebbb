/*
 * Merges one page of forecast items into GuessForecastListFragment's list. When pageIndex is 0 the
 * list is cleared first; then the items are appended, the adapter is notified and the list height
 * is re-measured. A page with fewer than 20 items limits pulling to the start. A page of 20 or
 * more allows both directions and advances pageIndex.
 */
package com.lorvero.hm.fragment;

import com.lorvero.hm.xml.PastProductXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.lorvero.hm.util.Logger;
import com.lorvero.app.request.DataCallback;
import yjc.toolkit.data.Page;

class GuessForecastListDataCallback implements
		DataCallback<PastProductXmlConfig> {
	final GuessForecastListFragment fragment;

	GuessForecastListDataCallback(
			GuessForecastListFragment guessForecastListFragment) {
		fragment = guessForecastListFragment;
	}

	@Override
	public void onData(Object paramObject,
			Page<PastProductXmlConfig> paramPage) {
		Logger.debug("GuessForecastListFragment",
				"mDataCompleteUnUsedCouponList");
		if (fragment.pageIndex == 0) {
			fragment.items.clear();
		}
		// A null page or item list still refreshes the view and re-enables loading, but leaves
		// pageIndex and the pull mode as they were.
		if ((paramPage == null) || (paramPage.getItems() == null)) {
			fragment.adapter.notifyDataSetChanged();
			fragment.measureListHeight(fragment.listView);
			fragment.canLoadMore = true;
			fragment.finishRefresh();
			return;
		}
		fragment.items.addAll(paramPage.getItems());
		// For example, 20 items on page 0 set pageIndex to 1, so the next pull-up fetches page 1;
		// 7 items leave it at 0 and disable pull-up.
		if (paramPage.getItems().size() < 20) {
			fragment.finishRefresh();
			fragment.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			fragment.finishRefresh();
			fragment.scrollView.setMode(PullToRefreshBase.Mode.BOTH);
			fragment.pageIndex = (1 + fragment.pageIndex);
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.measureListHeight(fragment.listView);
		fragment.canLoadMore = true;
		fragment.finishRefresh();
	}
}
