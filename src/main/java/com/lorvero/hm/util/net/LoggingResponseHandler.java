/*
 * Response decoder for InterfaceTester. It lets SignedResponseHandler handle the raw reply, parses
 * the result as JSON in the application charset and logs it.
 */
package com.lorvero.hm.util.net;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;

class LoggingResponseHandler extends SignedResponseHandler {
	
	@Override
	public Object decode(byte[] rawData, NetTask2 task, ResultListener callback, Object weakContext) {
		JSONObject urlData = null;
		byte[] data = null;
		// The base returns the raw bytes unless the signed flag is set, and null if a signed reply
		// fails its check; null skips the logging.
		data = (byte[])super.decode(rawData, task, callback, weakContext);
		if(data != null){
			try {
				urlData = JsonUtils.parseJsonBytes(data,((HmApplication)(HmApplication.getInstance())).getCharset());
				Logger.debug(InterfaceTester.TAG, "<<<<<< json  = " + urlData.toString());
			} catch (Exception e1) {
				e1.printStackTrace();
				Logger.debug(InterfaceTester.TAG, "<<<<<< urlData  = null");
			}
		}
		// The context object is returned unchanged, not the parsed JSON.
		return weakContext;
	}
}
