/*
 * Fetches guess-winner info for one ID and reports the outcome to the handler.
 * GuessWinResponseHandler posts success or failure, and GuessWinErrorCallback posts failure on
 * network errors.
 */
package com.lorvero.hm.pager.data;

import android.content.Context;
import android.os.Handler;

import app.toolkit.util.NetSettings;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.net.ApiRequest;

public class GuessWinRequest {
	// 上下文对象
	private Context context;
	Handler handler = null;
	
	public GuessWinRequest (Context context,Handler handle){
		this.context = context;
		this.handler = handle;
	}
	
	/**
	 * 竞猜中奖信息请求
	 * @param dpldId
	 * @param successWhat
	 * @param failWhat
	 */
	public void requestGuessWin(int dpldId, int successWhat, int failWhat) {
		// The ID is appended to the action name, so dpldId 7 gives the action
		// "wGetGuessWinPage&ID=7" before the token is added.
		String url = ApiUrls.buildTokenApiUrl(context, "wGetGuessWinPage&ID=" +dpldId, "");
		GuessWinResponseHandler responseCallBack = new GuessWinResponseHandler(this, successWhat, failWhat);
		GuessWinErrorCallback errorCallBack = new GuessWinErrorCallback(this, failWhat);
		ApiRequest.sendRequestWithDecoder(context, url, NetSettings.DEFAULT, errorCallBack, null, responseCallBack, null);
	}
}
