/*
 * Message handler for the web browser fragment; it ignores every code, including 1 from the chrome
 * client.
 */
package com.lorvero.hm.fragment;

import android.os.Handler;
import android.os.Message;

class WebBrowserHandler extends Handler {
	final WebBrowserFragment fragment;

	WebBrowserHandler(WebBrowserFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		msg.getData();
		switch (msg.what) {
		default:

		}
	}
}
