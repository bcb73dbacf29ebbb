package com.lorvero.hm.pager.data;

import com.lorvero.hm.util.net.NetCallbackAdapter;

/**
 * A network error reaches the caller as its failWhat message; events are ignored.
 */
class MallCollectErrorCallback extends NetCallbackAdapter {

	@Override
	public void onEvent(Object stage, Object data) {
	}

	@Override
	public void onError(int type, Exception ex, Object data) {
		owner.handler.sendEmptyMessage(failWhat);
	}

	final MallCollectRequest owner;
	private final int failWhat;

	MallCollectErrorCallback(MallCollectRequest owner, int failWhat) {
		this.owner = owner;
		this.failWhat = failWhat;
	}
}
