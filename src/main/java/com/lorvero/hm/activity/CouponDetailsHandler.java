package com.lorvero.hm.activity;

import android.os.Handler;
import android.os.Message;

class CouponDetailsHandler extends Handler {
	
	final CouponDetailsActivity activity;

	CouponDetailsHandler(CouponDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only message 16 is handled; it must arrive after coupons has been refilled.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 16:
			activity.pageIndicator.notifyDataSetChanged();
			activity.adapter.notifyDataSetChanged();
			// The pager goes back to the first coupon, whose description is shown; an empty list
			// clears it.
			activity.viewPager.setCurrentItem(0, false);
			activity.showDescription(0);
		}
		
	}
}
