/*
 * Puts the credits text from the first result message into the personal data screen's credits
 * view, with "0" given to trimOrDefault as the default.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.ResultDataXmlConfig;

class UserTextCallback extends ResultHandler{
	final UserPersonalDataActivity activity;
	UserTextCallback(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	protected void onResult(Object result) {
		// Expects a ResultDataXmlConfig with at least one entry, or else the cast or get(0)
		// throws.
		String credits = ((ResultDataXmlConfig)result).getResult().get(0).getMessage();
		credits = StringHelper.trimOrDefault(credits, "0");
		activity.creditsText.setText(credits);
	}

	@Override
	protected void onError(int action, String error) {
	}
}
