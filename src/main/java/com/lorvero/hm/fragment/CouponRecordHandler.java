package com.lorvero.hm.fragment;

import android.os.Handler;
import android.os.Message;

class CouponRecordHandler extends Handler {
	final CouponRecordFragment fragment;

	CouponRecordHandler(CouponRecordFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Messages 16, 17 and 18 redraw the unused, used and invalid lists; an empty list shows its
	 * icon instead.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16:
			this.fragment.unusedAdapter.notifyDataSetChanged();
			this.fragment.unusedList.onRefreshComplete();
			if (this.fragment.unusedCoupons.size() == 0) {
				// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden view keeps its layout
				// space.
				this.fragment.unusedCouponsIcon.setVisibility(0);
				this.fragment.unusedList.setVisibility(4);
			} else {
				this.fragment.unusedCouponsIcon.setVisibility(4);
				this.fragment.unusedList.setVisibility(0);
			}
			break;
		case 17:
			this.fragment.usedAdapter.notifyDataSetChanged();
			this.fragment.usedList.onRefreshComplete();
			if (this.fragment.usedCoupons.size() == 0) {
				this.fragment.usedCouponsIcon.setVisibility(0);
				this.fragment.usedList.setVisibility(4);
			} else {
				this.fragment.usedCouponsIcon.setVisibility(4);
				this.fragment.usedList.setVisibility(0);
			}
			break;
		case 18:
			this.fragment.invalidAdapter.notifyDataSetChanged();
			this.fragment.invalidList.onRefreshComplete();
			if (this.fragment.invalidCoupons.size() == 0) {
				this.fragment.invalidCouponsIcon.setVisibility(0);
				this.fragment.invalidList.setVisibility(4);
			} else {
				this.fragment.invalidCouponsIcon.setVisibility(4);
				this.fragment.invalidList.setVisibility(0);
			}
		}
	}
}
