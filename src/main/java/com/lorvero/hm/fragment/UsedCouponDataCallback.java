/*
 * Merges one page of used coupons into the fragment, then posts code 17 to redraw. Page 0 replaces
 * the list, and later pages append. Fewer than 20 items allow only pull-down; a full page enables
 * pull-up.
 */
package com.lorvero.hm.fragment;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserCouponXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import yjc.toolkit.data.Page;

class UsedCouponDataCallback implements DataCallback<UserCouponXmlConfig> {
	final CouponRecordFragment fragment;

	UsedCouponDataCallback(CouponRecordFragment fragment) {
		this.fragment = fragment;
	}

	public void onData(Object dispatcher, Page<UserCouponXmlConfig> data) {
		Logger.debug("CouponRecordFragment", "mDataCompleteUsedCouponList");
		if (this.fragment.usedPage == 0)
			this.fragment.usedCoupons.clear();
		if ((data != null) && (data.getItems() != null)) {
			this.fragment.usedCoupons.addAll(data.getItems());
			// For example, 25 items on page 2 set mode BOTH and usedPage 3; 4 items keep usedPage
			// at 2.
			if (data.getItems().size() < 20)
				this.fragment.usedList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			else {
				this.fragment.usedList.setMode(PullToRefreshBase.Mode.BOTH);
				this.fragment.usedPage = 1 + this.fragment.usedPage;
			}
		}
		// Code 17 is posted even for null data, so the refresh still ends.
		this.fragment.handler.sendEmptyMessage(17);
	}
}
