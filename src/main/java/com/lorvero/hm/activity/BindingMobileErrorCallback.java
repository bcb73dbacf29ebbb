/*
 * Tells the user about a failed network request on the phone-binding screen with a short toast of
 * the network error string, using the activity's base context; event callbacks do nothing.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

/**
 * 	网络请求出错监听器
 */
class BindingMobileErrorCallback extends NetCallbackAdapter {
	
	final BindingMobileActivity activity;

	BindingMobileErrorCallback(BindingMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int _errorCode, Exception _exception, Object _obj) {
		
		Toast.makeText(activity.getBaseContext(),
				activity.getString(R.string.network_error), Toast.LENGTH_SHORT)
				.show();
		
	}

	@Override
	public void onEvent(Object obj, Object resultObject) {
	}

}
