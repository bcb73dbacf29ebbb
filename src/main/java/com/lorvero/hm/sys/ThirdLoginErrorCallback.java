/*
 * Error and event hooks for the third-party auto-login; both do nothing, so a failure leaves
 * loggedIn unchanged.
 */
package com.lorvero.hm.sys;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ThirdLoginErrorCallback extends NetCallbackAdapter {
	final AccountManager accountManager;
	ThirdLoginErrorCallback(AccountManager accountManager) {
		this.accountManager=accountManager;
	}
	@Override
	public void onEvent(Object type, Object data) {
	}

	@Override
	public void onError(int errorCode, Exception cause, Object state) {
	}
	
}
