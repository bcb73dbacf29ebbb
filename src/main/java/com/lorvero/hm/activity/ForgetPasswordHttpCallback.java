/*
 * Handles the signed reply to a verification-code request on the forgotten-password screen and
 * reports it to the activity's resultHandler. It sends message 1 when the first result entry has
 * code 1, and otherwise message 2.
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

class ForgetPasswordHttpCallback extends SignedResponseHandler {
	
	final ForgetPasswordActivity activity;

	ForgetPasswordHttpCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public Object parseResult(byte[] data, NetTask2 task, ResultListener listener, Object validator) {
		JSONObject json = null;
		// The parent's output replaces the raw bytes, and when it is null no message is sent.
		data = (byte[]) super.parseResult(data, task, listener, validator);
		Message message = new Message();
		try {
			if (data != null) {
				json = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication.getInstance()).getCharset());	
				ResultDataXmlConfig resultDataXmlConfig = new ResultDataXmlConfig();
				ObjectSerializer.fromJson(json, resultDataXmlConfig);							

				// Only the first entry of the result list is consulted; an absent list is still
				// reported as failure 2, without a bundle.
				if(resultDataXmlConfig.getResult() != null){
					MessageXmlConfig msgXmlConfig = resultDataXmlConfig.getResult().get(0);
					if(msgXmlConfig.getCode() == 1){
						message.what = 1;									// 获取验证码成功
						activity.resultHandler.sendMessage(message);
					}else {
						message.what = 2;									// 获取验证码失败
						Bundle bundle = new Bundle();
						bundle.putString("message", msgXmlConfig.getMessage());
						message.setData(bundle);
						activity.resultHandler.sendMessage(message);
					}												
				} else {
					message.what = 2;
					activity.resultHandler.sendMessage(message);
				}
				
			}
		} catch (Exception e) {
			// An exception during parsing is printed and swallowed, and the validator argument is
			// returned as given.
			e.printStackTrace();
		}
		return validator;
	}
}
