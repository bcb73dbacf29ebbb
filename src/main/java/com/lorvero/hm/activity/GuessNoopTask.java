/*
 * Dialog callback that takes no action on result, for dialogs whose confirmation needs no
 * follow-up.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper;

class GuessNoopTask implements DialogHelper.DialogCallback {
	final SubscribeGuessDetailActivity.MainHandler callback;

	GuessNoopTask(SubscribeGuessDetailActivity.MainHandler callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onResult() {
	}
}
