/*
 * Status listener for coupon loading that shows a short network-error toast for every status it
 * receives, whatever its code or data.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.UserCouponXmlConfig;

class CouponDetailsErrorCallback implements StatusListener<UserCouponXmlConfig> {

	final CouponDetailsActivity activity;

	CouponDetailsErrorCallback(CouponDetailsActivity activity) {
		this.activity = activity;
	}

	public void onStatus(Object source, int code, Object data) {
		Toast.makeText(CouponDetailsErrorCallback.this.activity.getBaseContext(), CouponDetailsErrorCallback.this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}
	
}
