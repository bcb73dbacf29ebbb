/*
 * Value callback for the personal data screen that discards whatever value it receives.
 */
package com.lorvero.hm.activity;

import yjc.toolkit.system.ValueCallback;

class PersonalDataNoopCallback implements ValueCallback {
	final UserPersonalDataActivity activity;

	PersonalDataNoopCallback(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onValue(Object data) {
	}

}
