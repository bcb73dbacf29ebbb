/*
 * Shows the user's integral from the first result message in two views. It is formatted into the
 * integral label string and set as plain text in the score view.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.R;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.ResultDataXmlConfig;

class UserCenterScoreCallback extends ResultHandler {
	final UserCenterActivity activity;

	UserCenterScoreCallback(UserCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onResult(Object result) {
		String integral = ((ResultDataXmlConfig) result)
				.getResult().get(0).getMessage();
		// "0" is the default passed to trimOrDefault, and both views use the resulting text.
		integral = StringHelper.trimOrDefault(integral, "0");
		activity.integralView.setText(
				activity.getString(R.string.check_in_usercenter_integral, integral));

		activity.scoreView.setText("" + integral);
	}

	@Override
	protected void onError(int action, String error) {
	}

}
