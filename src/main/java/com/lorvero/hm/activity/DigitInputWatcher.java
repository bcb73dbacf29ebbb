package com.lorvero.hm.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the six guess-price boxes: once a key has written its digit into the focused box, asks
 * the activity's handler to move the focus on (message 8, MSG_SHIFT_FOCUS).
 */
class DigitInputWatcher implements TextWatcher {

	final GuessPagerActivity activity;

	DigitInputWatcher(GuessPagerActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		// Sent after every edit, deletions included. The value 8 must match MSG_SHIFT_FOCUS in
		// GuessPagerActivity's handler.
		activity.handler.sendEmptyMessage(8);
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

	public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
