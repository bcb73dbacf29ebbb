/*
 * Parses the signed reply to a feedback submission and sends the result to the activity's
 * feedbackHandler. It sends message 1 when the first result entry has code 1, and otherwise
 * message 2 with the server text under "message".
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

class FeedBackHttpCallback extends SignedResponseHandler {
	
	final FeedBackActivity activity;

	FeedBackHttpCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	public Object parseResult(byte[] data, NetTask2 task, ResultListener listener, Object validator) {
		JSONObject json = null;
		// Null output from the parent handler skips parsing, so no message reaches the activity.
		data = (byte[]) super.parseResult(data, task, listener, validator);
		Message message = new Message();
		if (data != null){
			try {
				json = JsonUtils.parseJsonBytes(data,((HmApplication) HmApplication.getInstance()).getCharset());
				ResultDataXmlConfig resultConfig = new ResultDataXmlConfig();
				ObjectSerializer.fromJson(json, resultConfig);
				// Without a result list nothing is sent, unlike a failure reply that has an entry.
				if(resultConfig.getResult() != null){
					MessageXmlConfig msgConfig = resultConfig.getResult().get(0);
					if(msgConfig.getCode() == 1){
						message.what = 1;
						activity.feedbackHandler.sendMessage(message);
					}else {
						message.what = 2;
						Bundle bundle = new Bundle();
						bundle.putString("message", msgConfig.getMessage());
						message.setData(bundle);
						activity.feedbackHandler.sendMessage(message);
					}												
				}
			} catch (Exception e) {
				// Parse errors are only printed, and the validator argument is returned unchanged.
				e.printStackTrace();
			}
		}
		return validator;
	}

}
