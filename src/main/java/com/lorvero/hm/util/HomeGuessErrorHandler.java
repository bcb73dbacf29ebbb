/*
 * Network callback adapter bound to a HomeGuessLoader; its event and error overrides both have
 * empty bodies.
 */
package com.lorvero.hm.util;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class HomeGuessErrorHandler extends NetCallbackAdapter {
	final HomeGuessLoader owner;

	HomeGuessErrorHandler(final HomeGuessLoader owner) {

		this.owner = owner;
	}

	@Override
	public void onEvent(Object sender, Object event) {
	}

	@Override
	public void onError(int status, Exception e, Object extra) {
	}
}
