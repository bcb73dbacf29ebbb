/*
 * Pull-to-refresh listener for the collect grid. Both directions do the same four steps: empty
 * items, call loadData, notify the adapter and end the refresh.
 */
package com.lorvero.hm.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final CollectFragment fragment;

	CollectRefreshListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		this.fragment.items.clear();
		this.fragment.loadData();
		// The adapter is notified right after loadData returns, so it shows whatever items holds
		// at that point; the indicator stops at once.
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.gridView.onRefreshComplete();
	}

	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		this.fragment.items.clear();
		this.fragment.loadData();
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.gridView.onRefreshComplete();
	}
}
