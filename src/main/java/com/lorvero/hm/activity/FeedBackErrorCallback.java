/*
 * Network callback for the feedback screen whose error and event methods are empty, so failures
 * are not shown.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class FeedBackErrorCallback extends NetCallbackAdapter {
	
	final FeedBackActivity activity;

	FeedBackErrorCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onError(int errorCode, Exception exception, Object data) {
		
	}

	public void onEvent(Object data, Object result) {}

}
