package com.lorvero.hm.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the six guess-price boxes: once a key has written its digit into the focused box, asks
 * the activity's handler to move the focus on (message 24, MSG_MOVE_FOCUS).
 */
class PriceInputWatcher implements TextWatcher {

	final ProductDetailActivity activity;

	PriceInputWatcher(ProductDetailActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		// Sent after every edit, deletions included. The value 24 must match MSG_MOVE_FOCUS in
		// ProductDetailActivity's messageHandler.
		activity.messageHandler.sendEmptyMessage(24);
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

	public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
