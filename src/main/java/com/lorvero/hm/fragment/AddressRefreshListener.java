/*
 * Pull-to-refresh listener for the address list: pulling down reloads the whole list.
 */
package com.lorvero.hm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AddressFragment fragment;

	AddressRefreshListener(AddressFragment fragment) {
		this.fragment = fragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.fragment.loadAddressList();
	}

	/**
	 * Pulling up does nothing.
	 */
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
