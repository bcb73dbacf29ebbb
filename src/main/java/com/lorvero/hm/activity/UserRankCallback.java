/*
 * Shows the user's rank on the personal data screen as hint text with the grade, plus a level
 * drawable on its left.
 */
package com.lorvero.hm.activity;

import android.graphics.drawable.Drawable;

import com.lorvero.app.R;
import com.lorvero.hm.util.ResourceMapper;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.loader.ResultHandler;
import com.lorvero.hm.xml.ResultDataXmlConfig;

class UserRankCallback extends ResultHandler {
	final UserPersonalDataActivity activity;
	
	UserRankCallback(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onResult(Object result) {
		String grade = ((ResultDataXmlConfig) result)
				.getResult().get(0).getMessage();
		grade = StringHelper.trimOrDefault(grade, "0");
		
		int degree = 0;
		try {
			// Unlike the user center version, negative grades are not clamped here, so "-2"
			// reaches getDegreeDrawable as -2.
			degree = Integer.parseInt(grade);
		} catch (NumberFormatException e) {
			degree = 0;
		}
		
		Drawable degreeDrawable = ResourceMapper
				.getDegreeDrawable(activity.getBaseContext(),degree);

		// The text uses the grade string, not the parsed number, so "abc" still appears in the
		// text while the drawable uses 0.
		activity.levelText.setText(activity.getString(R.string.userinfo_rank_hint, grade));
		activity.levelText.setCompoundDrawablesWithIntrinsicBounds(
				degreeDrawable, null, null, null);
	}

	@Override
	protected void onError(int action, String error) {
	}
	
}
