/*
 * Network callback for the guess detail screen whose event and error hooks are both empty. Results
 * and failures pass without any UI reaction.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class GuessDetailIgnoreCallback extends NetCallbackAdapter {
	final SubscribeGuessDetailActivity activity;

	GuessDetailIgnoreCallback(SubscribeGuessDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onEvent(Object data, Object extra) {
	}

	@Override
	public void onError(int action, Exception error, Object extra) {
	}
}
