/*
 * Keeps the activity's lengthText counter in step with the watched input, showing the current
 * length over 150, e.g. 42/150, after every edit.
 */
package com.lorvero.hm.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {
	
	final FeedBackActivity activity;

	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		activity.lengthText.setText(editable.length() + "/150");
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

	public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
