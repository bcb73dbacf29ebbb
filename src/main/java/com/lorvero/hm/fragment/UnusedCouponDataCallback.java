/*
 * Merges one page of unused coupons into the fragment, then posts code 16 to redraw. Page 0
 * replaces the list, and later pages append. A full page of 20 or more enables pull-up and
 * advances unusedPage.
 */
package com.lorvero.hm.fragment;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserCouponXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import yjc.toolkit.data.Page;

class UnusedCouponDataCallback implements DataCallback<UserCouponXmlConfig> {
	final CouponRecordFragment fragment;

	UnusedCouponDataCallback(CouponRecordFragment fragment) {
		this.fragment = fragment;
	}

	public void onData(Object dispatcher, Page<UserCouponXmlConfig> data) {
		Logger.debug("CouponRecordFragment", "mDataCompleteUnUsedCouponList");
		// A pull-down has reset unusedPage to 0, so that load replaces the list instead of
		// appending.
		if (this.fragment.unusedPage == 0)
			this.fragment.unusedCoupons.clear();
		if ((data != null) && (data.getItems() != null)) {
			this.fragment.unusedCoupons.addAll(data.getItems());
			// A short page means there is nothing more to load
			if (data.getItems().size() < 20)
				this.fragment.unusedList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			else {
				this.fragment.unusedList.setMode(PullToRefreshBase.Mode.BOTH);
				// Only a full page advances the counter. For example, 20 items on page 0 make the
				// next pull-up request page 1.
				this.fragment.unusedPage = 1 + this.fragment.unusedPage;
			}
		}
		// Code 16 is posted even for null data, so the refresh still ends.
		this.fragment.handler.sendEmptyMessage(16);
	}
}
