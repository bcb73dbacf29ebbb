/*
 * Network callback for the password screen whose event and error hooks are both empty, so neither
 * outcome causes any reaction here.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class PasswordNoopCallback extends NetCallbackAdapter {
	final UserPasswordActivity activity;

	PasswordNoopCallback(UserPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onEvent(Object data, Object extra) {

	}

	@Override
	public void onError(int action, Exception error, Object extra) {
	}
}
