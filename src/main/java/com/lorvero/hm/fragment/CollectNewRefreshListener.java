/*
 * Pull-to-refresh listener for the collection grid; both directions call requestCollectList.
 */
package com.lorvero.hm.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectNewRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<GridView> {
	final CollectNewFragment fragment;

	CollectNewRefreshListener(CollectNewFragment fragment) {
		this.fragment = fragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// A pull-down sets pageSize back to 30 before requesting. A pull-up requests with whatever
		// pageSize is current.
		this.fragment.pageSize = 30;
		this.fragment.requestCollectList(this.fragment.getActivity());
	}

	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		this.fragment.requestCollectList(this.fragment.getActivity());
	}
}
