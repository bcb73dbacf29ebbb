/*
 * Turns the grade in the first result message into a level drawable shown to the right of the user
 * name.
 */
package com.lorvero.hm.activity;

import android.graphics.drawable.Drawable;

import com.lorvero.hm.util.ResourceMapper;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.ResultDataXmlConfig;

class UserCenterPointsCallback extends ResultHandler {
	final UserCenterActivity activity;

	UserCenterPointsCallback(UserCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onResult(Object result) {
		String grade = ((ResultDataXmlConfig) result)
				.getResult().get(0).getMessage();
		// "0" is the default given to trimOrDefault before the text is parsed.
		grade = StringHelper.trimOrDefault(grade, "0");
		
		int degree = 0;
		// Negative and non-numeric grades both become 0, so "-3" and "abc" both get the degree 0
		// drawable.
		try {
			degree = Integer.parseInt(grade);
			if (degree < 0) {
				degree = 0;
			}
		} catch (NumberFormatException e) {
			degree = 0;
		}
		
		Drawable degreeDrawable = ResourceMapper
				.getDegreeDrawable(activity.getBaseContext(),degree);

		// The drawable takes the right-hand slot, and the other three slots are set to null.
		activity.userNameView.setCompoundDrawablesWithIntrinsicBounds(null,
				null, degreeDrawable, null);
	}

	@Override
	protected void onError(int action, String error) {
	}

}
