/*
 * Requests the server time from the ReqTimePage API and reports the result to a Handler using
 * message codes the caller chooses. Each requestTime call creates fresh response and error
 * handlers. The response handler writes the parsed time into serverTime before posting its
 * message.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.os.Handler;

import java.util.Date;

import app.toolkit.util.NetSettings;
import com.lorvero.hm.util.net.ApiRequest;

/**
 * 获取服务器时间
 */
public class ServerTimeLoader {
	Handler handler;

	Date serverTime;	
	private Context context;
	public ServerTimeLoader(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	public void requestTime(int successWhat,int failWhat) {
		String url = ApiUrls.buildTokenApiUrl(context, "ReqTimePage", "");
		ServerTimeResponseHandler responseHandler = new ServerTimeResponseHandler(this,successWhat,failWhat);
		ServerTimeErrorHandler errorHandler = new ServerTimeErrorHandler(this);
		ApiRequest.sendRequestWithDecoder(context, url, NetSettings.DEFAULT, errorHandler, null, responseHandler, null);
	}
}
