/*
 * Failure callback for the used coupon list: it shows a short network-error toast if the fragment
 * is attached.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.UserCouponXmlConfig;

class UsedCouponFailureCallback implements StatusListener<UserCouponXmlConfig> {
	final CouponRecordFragment fragment;

	UsedCouponFailureCallback(CouponRecordFragment fragment) {
		this.fragment = fragment;
	}

	public void onStatus(Object dispatcher, int code, Object user) {
		if (this.fragment.isAdded()) {
			Toast.makeText(
					this.fragment.getActivity(),
					this.fragment.getResources().getString(
							R.string.network_error), Toast.LENGTH_SHORT)
					.show();
		}
		// The used list's refresh indicator stops whether or not a toast was shown.
		this.fragment.usedList.onRefreshComplete();
	}
}
