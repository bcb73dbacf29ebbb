/*
 * One listener is shared by the three coupon lists. It finds the list that fired by comparing the
 * refresh view with each list field by identity; a view matching none is ignored.
 */
package com.lorvero.hm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CouponRecordFragment fragment;

	CouponRefreshListener(CouponRecordFragment fragment) {
		this.fragment = fragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.fragment.unusedList == refreshView) {
			// A pull-down resets the page counter to 0 before loading, which makes the data
			// callback clear the old coupons instead of appending.
			this.fragment.unusedPage = 0;
			this.fragment.loadUnusedCoupons();
		} else if (this.fragment.invalidList == refreshView) {
			this.fragment.invalidPage = 0;
			this.fragment.loadInvalidCoupons();
		} else if (this.fragment.usedList == refreshView) {
			this.fragment.usedPage = 0;
			this.fragment.loadUsedCoupons();
		}
	}

	/**
	 * A pull-up keeps the counter, so the next page is loaded and appended. The data callback
	 * advanced the counter after the last full page.
	 */
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.fragment.unusedList == refreshView) {
			this.fragment.loadUnusedCoupons();
		} else if (this.fragment.invalidList == refreshView) {
			this.fragment.loadInvalidCoupons();
		} else if (this.fragment.usedList == refreshView) {
			this.fragment.loadUsedCoupons();
		}
	}
}
