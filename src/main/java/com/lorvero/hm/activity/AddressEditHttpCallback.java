/*
 * Parses the signed server reply to an address edit and passes the outcome to the activity's
 * addressHandler. It sends message 1 when the first result entry has code 1, and otherwise message
 * 2 with the server text under "message".
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import com.lorvero.hm.util.net.SignedResponseHandler;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class AddressEditHttpCallback extends SignedResponseHandler {
	
	final AddressEditActivity activity;

	AddressEditHttpCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	public Object parseResult(byte[] data, NetTask2 task, ResultListener listener, Object validator) {
		JSONObject json = null;
		// The parent handler's output replaces the raw bytes, and a null output skips parsing, so
		// no message is sent.
		data = (byte[]) super.parseResult(data, task, listener, validator);
		Message message = new Message();
		if (data != null){
			try {
				json = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication.getInstance())
						.getCharset());
				ResultDataXmlConfig resultConfig = new ResultDataXmlConfig();
				ObjectSerializer.fromJson(json, resultConfig);
				if(resultConfig.getResult() != null){
					MessageXmlConfig msgConfig = resultConfig.getResult().get(0);
					if(msgConfig.getCode() == 1){
						message.what = 1;
						activity.addressHandler.sendMessage(message);
						// Only on success does the parsed JSON become the return value; every
						// other path returns the incoming validator unchanged.
						validator = json;
					}else {
						message.what = 2;
						Bundle bundle = new Bundle();
						bundle.putString("message", msgConfig.getMessage());
						message.setData(bundle);
						activity.addressHandler.sendMessage(message);
					}												
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return validator;
	}

}
