/*
 * Network callback for the forgotten-password screen with empty error and event methods, so failed
 * requests give no feedback.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ForgetPasswordErrorCallback extends NetCallbackAdapter {
	
	final ForgetPasswordActivity activity;

	ForgetPasswordErrorCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public void onError(int errorCode, Exception exception, Object data) {
		
	}

	public void onEvent(Object data, Object result) {}

}
