/*
 * Merges one page of invalid coupons into the fragment, then posts code 18 to redraw. Page 0
 * replaces the list, and later pages append. A page of fewer than 20 items allows only pull-down;
 * a full page enables pull-up and advances invalidPage.
 */
package com.lorvero.hm.fragment;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserCouponXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import yjc.toolkit.data.Page;

class InvalidCouponDataCallback implements DataCallback<UserCouponXmlConfig> {
	final CouponRecordFragment fragment;

	InvalidCouponDataCallback(CouponRecordFragment fragment) {
		this.fragment = fragment;
	}

	public void onData(Object dispatcher, Page<UserCouponXmlConfig> data) {
		Logger.debug("CouponRecordFragment", "mDataCompleteInvalidCouponList");
		if (this.fragment.invalidPage == 0)
			this.fragment.invalidCoupons.clear();
		if ((data != null) && (data.getItems() != null)) {
			this.fragment.invalidCoupons.addAll(data.getItems());
			// For example, 20 items on page 0 set page 1 and mode BOTH. 7 items keep the page and
			// allow only a pull from the start.
			if (data.getItems().size() < 20)
				this.fragment.invalidList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			else {
				this.fragment.invalidList.setMode(PullToRefreshBase.Mode.BOTH);
				this.fragment.invalidPage = 1 + this.fragment.invalidPage;
			}
		}
		// Code 18 is posted even for null data, so the refresh still ends.
		this.fragment.handler.sendEmptyMessage(18);
	}
}
