/*
 * Click handler for one coupon row. When the adapter's status is 0, it opens CouponDetailsActivity
 * for the coupon's shop, started through the fragment so the result returns to it with request
 * code 5.
 */
package com.lorvero.hm.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvero.hm.activity.CouponDetailsActivity;
import com.lorvero.hm.xml.UserCouponXmlConfig;

class CouponClickListener implements View.OnClickListener {
	final CouponRecordFragment.CouponAdapter holder;
	private final UserCouponXmlConfig coupon;

	CouponClickListener(CouponRecordFragment.CouponAdapter holder,
			UserCouponXmlConfig coupon) {
		this.holder = holder;
		this.coupon = coupon;
	}

	public void onClick(View v) {
		// With any other status value, the click does nothing.
		if (this.holder.status == 0) {
			Intent intent = new Intent(this.holder.context,
					CouponDetailsActivity.class);
			intent.putExtra("com.lorvero.hm.intent.extra.STORE_ID",
					this.coupon.getShopId());
			this.holder.fragment.startActivityForResult(intent, 5);
		}
	}
}
