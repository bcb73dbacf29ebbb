/*
 * Main-thread refresh for the three coupon lists of CouponRecordFragment. Codes 16, 17 and 18 are
 * posted by the unused, used and invalid data callbacks. Each code notifies the matching adapter
 * and ends that list's pull-to-refresh. It then shows either the list or its empty-state icon,
 * depending on whether the coupon collection is empty.
 */
package com.lorvero.hm.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CouponRecordHandler extends Handler {
	final CouponRecordFragment fragment;

	CouponRecordHandler(CouponRecordFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// Codes other than 16, 17 and 18 are ignored.
		switch (msg.what) {
		case 16:
			this.fragment.unusedAdapter.notifyDataSetChanged();
			this.fragment.unusedList.onRefreshComplete();
			// An empty collection shows the icon in place of the list; any items show the list and
			// hide the icon.
			if (this.fragment.unusedCoupons.size() == 0) {
				// INVISIBLE rather than GONE, so the hidden view keeps its layout space.
				this.fragment.unusedCouponsIcon.setVisibility(View.VISIBLE);
				this.fragment.unusedList.setVisibility(View.INVISIBLE);
			} else {
				this.fragment.unusedCouponsIcon.setVisibility(View.INVISIBLE);
				this.fragment.unusedList.setVisibility(View.VISIBLE);
			}
			break;
		// Code 17 repeats the same steps for the used coupons.
		case 17:
			this.fragment.usedAdapter.notifyDataSetChanged();
			this.fragment.usedList.onRefreshComplete();
			if (this.fragment.usedCoupons.size() == 0) {
				this.fragment.usedCouponsIcon.setVisibility(View.VISIBLE);
				this.fragment.usedList.setVisibility(View.INVISIBLE);
			} else {
				this.fragment.usedCouponsIcon.setVisibility(View.INVISIBLE);
				this.fragment.usedList.setVisibility(View.VISIBLE);
			}
			break;
		// Code 18 repeats the same steps for the invalid coupons.
		case 18:
			this.fragment.invalidAdapter.notifyDataSetChanged();
			this.fragment.invalidList.onRefreshComplete();
			if (this.fragment.invalidCoupons.size() == 0) {
				this.fragment.invalidCouponsIcon.setVisibility(View.VISIBLE);
				this.fragment.invalidList.setVisibility(View.INVISIBLE);
			} else {
				this.fragment.invalidCouponsIcon.setVisibility(View.INVISIBLE);
				this.fragment.invalidList.setVisibility(View.VISIBLE);
			}
		}
	}
}
