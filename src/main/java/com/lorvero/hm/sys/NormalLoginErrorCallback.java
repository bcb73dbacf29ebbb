/*
 * Error and event hooks for the password auto-login; both do nothing, so a failed request leaves
 * loggedIn unchanged.
 */
package com.lorvero.hm.sys;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class NormalLoginErrorCallback extends NetCallbackAdapter {
	final AccountManager accountManager;
	NormalLoginErrorCallback(AccountManager accountManager) {
		this.accountManager=accountManager;
	}
	
	@Override
	public void onEvent(Object type, Object data) {
	}

	@Override
	public void onError(int errorCode, Exception cause, Object state) {
	}
	
}
