/*
 * Base for the page loaders. request stores the context, handler, URL and target object in fields,
 * then fetches with PRESET_D settings. ResponseCallback and ErrorFallbackCallback read those
 * fields through their owner, so a second request overwrites the first one's state.
 */
package com.lorvero.hm.util.net.loader;

import android.app.Activity;
import android.content.Context;

import com.lorvero.hm.util.net.ApiRequest;

import yjc.toolkit.system.Decoder;
import yjc.toolkit.system.ErrorListener;
import app.toolkit.util.NetSettings;

public class CommonRequestHelper implements CommonRequest {
	Context context;
	private Object param;

	ErrorListener errorCallback = new ErrorFallbackCallback(this);

	Decoder decoder = new ResponseCallback(this);

	ResultHandler resultHandler;
	String url;

	@Override
	public void request(Context context, ResultHandler resultHandler, String url, Object param) {
		this.context = context;
		this.resultHandler = resultHandler;
		this.url = url;
		this.param = param;
		ApiRequest.sendRequestWithDecoder(context, url, NetSettings.PRESET_D, errorCallback, null, decoder, this.param);
	}

	/**
	 * Reports a failure to the handler as code -1 with the message, which may be null. When the
	 * context is an Activity, it also shows a toast on the UI thread.
	 */
	void showError(Context context, String message) {
		if (resultHandler != null) {
			resultHandler.sendError(-1, message);
		}
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new ErrorToastRunnable(this, context, message));
		}
	}
}
