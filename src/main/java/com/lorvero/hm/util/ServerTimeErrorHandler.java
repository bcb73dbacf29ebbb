/*
 * Network callback adapter bound to a ServerTimeLoader; its event and error overrides both have
 * empty bodies.
 */
package com.lorvero.hm.util;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ServerTimeErrorHandler extends NetCallbackAdapter {
	final ServerTimeLoader owner;

	ServerTimeErrorHandler(final ServerTimeLoader owner) {

		this.owner = owner;
	}

	@Override
	public void onEvent(Object sender, Object event) {
	}

	@Override
	public void onError(int status, Exception e, Object extra) {
	}
}
