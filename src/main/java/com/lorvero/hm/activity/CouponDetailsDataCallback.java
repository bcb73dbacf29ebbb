/*
 * Replaces the activity's coupon list with the items of a loaded page and posts message 16 so the
 * activity's handler refreshes the pager.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserCouponXmlConfig;

import yjc.toolkit.data.Page;

/**
 * 	加载优惠券监听器
 */
class CouponDetailsDataCallback implements DataCallback<UserCouponXmlConfig> {
	
	final CouponDetailsActivity activity;

	CouponDetailsDataCallback(CouponDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param objs 优惠券列表
	 * */
	@Override
	public void onData(Object source,
			Page<UserCouponXmlConfig> objs) {
		Logger.debug("CouponDetailsActivity", "mDataCompleteUnUsedCouponList");
		activity.coupons.clear();
		// A null page or null items still leaves the list cleared, and 16 is still sent.
		if((objs != null) && (objs.getItems() != null)){
			activity.coupons.addAll(objs.getItems());
		}
		activity.handler.sendEmptyMessage(16);
	}

}
