/*
 * Click listener whose only action is to call the password activity's initTitleBar method.
 */
package com.lorvero.hm.activity;

import android.view.View;

class PasswordSubmitClickListener implements View.OnClickListener {
	final UserPasswordActivity activity;

	PasswordSubmitClickListener(UserPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.initTitleBar();

	}

}
