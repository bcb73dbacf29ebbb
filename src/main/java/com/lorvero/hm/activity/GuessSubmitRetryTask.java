/*
 * Dialog callback that resubmits the guess by parsing the activity's stored guess text as a float.
 * A non-numeric value makes parseFloat throw NumberFormatException.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper;

class GuessSubmitRetryTask implements DialogHelper.DialogCallback {
	final SubscribeGuessDetailActivity.MainHandler callback;

	GuessSubmitRetryTask(SubscribeGuessDetailActivity.MainHandler callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onResult() {
		this.callback.activity.requestPriceGuess(Float.parseFloat(this.callback.activity.userGuessPrice));
	}
}
