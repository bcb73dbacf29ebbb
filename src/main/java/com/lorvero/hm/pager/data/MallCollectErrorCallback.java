package com.lorvero.hm.pager.data;

import com.lorvero.hm.util.net.NetCallbackAdapter;

/**
 * Network errors and events are ignored, so callers get no failWhat message for them.
 */
class MallCollectErrorCallback extends NetCallbackAdapter {

	@Override
	public void onEvent(Object stage, Object data) {
	}

	@Override
	public void onError(int type, Exception ex, Object data) {
	}

	final MallCollectRequest owner;

	MallCollectErrorCallback(MallCollectRequest owner) {
		this.owner = owner;
	}
}
