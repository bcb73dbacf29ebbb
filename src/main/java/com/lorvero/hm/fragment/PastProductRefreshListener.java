/*
 * Drives loading for PastProductFragment's grid from pull gestures. Pull-down resets pageIndex to
 * 0 and empties products before reloading the current category. Pull-up reloads with the current
 * index and keeps the list.
 */
package com.lorvero.hm.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PastProductRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final PastProductFragment fragment;

	PastProductRefreshListener(PastProductFragment pastProductFragment) {
		fragment = pastProductFragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridView> paramPullToRefreshBase) {
		fragment.pageIndex = 0;
		// The list is emptied before the request, so it stays empty until the new first page is
		// delivered.
		fragment.products.clear();
		fragment.loadProducts(fragment.getActivity(), fragment.category);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridView> paramPullToRefreshBase) {
		fragment.loadProducts(fragment.getActivity(), fragment.category);
	}
}
