/*
 * Handles the server reply to a phone-binding request and reports it to the activity's handler.
 * The parent handler's output is decoded as JSON with the application charset and mapped onto a
 * result config. The first result entry decides the message: 4 with the server text and ext data
 * when its code is 1, otherwise 5 with the text.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import com.lorvero.hm.util.net.SignedResponseHandler;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

/**
 * 	绑定手机返回结果处理器
 */
class BindingMobileBindResultHandler extends SignedResponseHandler {
	
	final BindingMobileActivity activity;

	BindingMobileBindResultHandler(BindingMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object parseResult(byte[] _result, NetTask2 _netTask,
			ResultListener _listener, Object _respValidateObj) {

		JSONObject jsonObject = null;
		// A null result from the parent skips parsing entirely, so the activity receives no
		// message at all.
		byte[] data = (byte[]) super.parseResult(_result, _netTask,_listener,
				_respValidateObj);
		Message message = new Message();
		Bundle bundle = new Bundle();
		try {
			if (data != null) {
				jsonObject = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication.getInstance()).getCharset());	
				Logger.debug("===bindingMobile======", ""+jsonObject);
				ResultDataXmlConfig resultDataXmlConfig = new ResultDataXmlConfig();
				ObjectSerializer.fromJson(jsonObject, resultDataXmlConfig);							

				if(resultDataXmlConfig.getResult() != null){
					MessageXmlConfig msgXmlConfig = resultDataXmlConfig.getResult().get(0);
					if(msgXmlConfig.getCode() == 1){
						message.what = 4;									// 绑定成功
						bundle.putString("message", msgXmlConfig.getMessage());
						bundle.putString("extdata", msgXmlConfig.getExtDate());
						message.setData(bundle);
						activity.handler.sendMessage(message);						
					}else {
						message.what = 5;									// 绑定失败
						
						bundle.putString("message", msgXmlConfig.getMessage());
						message.setData(bundle);
						activity.handler.sendMessage(message);
					}												
				} else {
					// A reply without a result list still reports failure 5, but with an empty
					// bundle, so the receiver finds no "message" string.
					message.what = 5;
					activity.handler.sendMessage(message);
				}
				
			}
		} catch (Exception e) {
			// A parse failure is only printed, no message is sent, and the incoming validator
			// object is still returned.
			e.printStackTrace();
		}
		return _respValidateObj;
	}
}
