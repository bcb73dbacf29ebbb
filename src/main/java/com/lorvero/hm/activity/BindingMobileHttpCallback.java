/*
 * Handles the server reply to a verification-code request on the phone-binding screen and tells
 * the activity's handler the outcome. The parent's output is decoded as JSON with the application
 * charset and mapped onto a result config. It sends message 1 when the first result entry has code
 * 1, and otherwise message 2, carrying the server text under "message" when an entry exists.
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

/**
 * 	网络请求返回结果监听器
 */
class BindingMobileHttpCallback extends SignedResponseHandler {
	
	final BindingMobileActivity activity;

	BindingMobileHttpCallback(BindingMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object parseResult(byte[] _result, NetTask2 _netTask,
			ResultListener _listener, Object _respValidateObj) {

		JSONObject jsonObject = null;
		byte[] data = (byte[]) super.parseResult(_result, _netTask,_listener,
				_respValidateObj);
		Message message = new Message();
		try {
			// When the parent returns null, nothing is parsed and the activity is not notified.
			if (data != null) {
				jsonObject = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication.getInstance()).getCharset());	
				ResultDataXmlConfig resultDataXmlConfig = new ResultDataXmlConfig();
				ObjectSerializer.fromJson(jsonObject, resultDataXmlConfig);							

				if(resultDataXmlConfig.getResult() != null){
					MessageXmlConfig msgXmlConfig = resultDataXmlConfig.getResult().get(0);
					if(msgXmlConfig.getCode() == 1){
						message.what = 1;									// 验证码请求成功
						activity.handler.sendMessage(message);
					}else {
						message.what = 2;									// 验证码请求失败
						Bundle bundle = new Bundle();
						bundle.putString("message", msgXmlConfig.getMessage());
						message.setData(bundle);
						activity.handler.sendMessage(message);
					}												
				} else {
					// A missing result list is reported as failure 2 without a bundle.
					message.what = 2;
					activity.handler.sendMessage(message);
				}
				
			}
		} catch (Exception e) {
			// Exceptions from parsing are printed and swallowed, and the validator argument is
			// returned either way.
			e.printStackTrace();
		}
		return _respValidateObj;
	}
}
