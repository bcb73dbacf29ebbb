/*
 * Network callback for the product info request on the guess detail screen. Both hooks are empty,
 * so neither events nor errors trigger anything.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ProductInfoIgnoreCallback extends NetCallbackAdapter {

	final SubscribeGuessDetailActivity activity;

	ProductInfoIgnoreCallback(SubscribeGuessDetailActivity activity) {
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
