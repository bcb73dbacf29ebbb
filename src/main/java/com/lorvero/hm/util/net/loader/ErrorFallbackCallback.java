/*
 * Sends every transport error of a CommonRequestHelper request to showError with no message, so
 * the user sees the generic error text.
 */
package com.lorvero.hm.util.net.loader;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ErrorFallbackCallback extends NetCallbackAdapter {
	final CommonRequestHelper owner;

	ErrorFallbackCallback(CommonRequestHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int errorType, Exception e, Object descriptor) {
		owner.showError(owner.context, null);
	}

	@Override
	public void onEvent(Object src, Object event) {
		// do nothing
	}
}
