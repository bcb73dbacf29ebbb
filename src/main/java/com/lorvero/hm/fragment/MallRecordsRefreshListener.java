/*
 * Maps pull gestures on the mall order list to MallRecordsFragment.loadPage. Pull-down first
 * resets pageIndex to 0 so the data listener clears old orders. Pull-up requests the page at the
 * current index.
 */
package com.lorvero.hm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MallRecordsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MallRecordsFragment fragment;

	MallRecordsRefreshListener(MallRecordsFragment mallRecordsFragment) {
		fragment = mallRecordsFragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> pullToRefreshBase) {
		fragment.pageIndex = 0;
		fragment.loadPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		fragment.loadPage();
	}
}
