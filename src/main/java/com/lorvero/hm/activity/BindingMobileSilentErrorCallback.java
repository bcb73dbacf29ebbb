/*
 * Network callback for the phone-binding screen whose error and event methods are both empty, so a
 * failed request produces no toast or other feedback.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

/**
 * 	网络请求出错监听器
 */
class BindingMobileSilentErrorCallback extends NetCallbackAdapter {
	
	final BindingMobileActivity activity;

	BindingMobileSilentErrorCallback(BindingMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int _errorCode, Exception _exception, Object _obj) {

	}

	@Override
	public void onEvent(Object obj, Object resultObject) {
	}

}
