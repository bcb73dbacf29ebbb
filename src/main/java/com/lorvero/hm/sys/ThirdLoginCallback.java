/*
 * Handles the response to the third-party auto-login with the same steps as the password path.
 * Payload bytes from the base decode are parsed as JSON. When the first result message has code 1,
 * the non-blank token is saved and the first returned user goes to updateUser. Any other outcome,
 * including a caught exception, returns the incoming state.
 */
package com.lorvero.hm.sys;

import android.os.Message;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.ActivityLoginDataXmlConfig;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class ThirdLoginCallback extends SignedResponseHandler {
	final AccountManager accountManager;
	ThirdLoginCallback(AccountManager accountManager) {
		this.accountManager=accountManager;
	}
	@Override
	public Object decode(byte[] data, NetTask2 task, ResultListener listener, Object state) {
		data = (byte[]) super.decode(data, task, listener, state);
		final Message msg = new Message();
		// A null payload ends processing without touching the session.
		if (data == null) {
			return state;
		}
		new String(data);
		if (data == null) {
			return state;
		}
		try {
			JSONObject jsonObj = JsonUtils.parseJsonBytes(data, ((HmApplication)HmApplication.getInstance()).getCharset());
			Logger.debug("=自动登录==","=ThirdLogin==jsonObj==="+jsonObj.toString());
			ActivityLoginDataXmlConfig userData = new ActivityLoginDataXmlConfig();
        	ObjectSerializer.readInto(jsonObj, userData);
        	if(userData.getResult()==null){
        		return state;
        	}
			// An empty result list makes get(0) throw, and the catch then returns state.
			MessageXmlConfig message = userData.getResult().get(0);
			if(message.getCode() == 1){
				// 提取接口返回的token生成代码
				String token = StringHelper.trimOrEmpty(message
						.getExtDate());

				// A blank token keeps whatever token was stored before.
				if(!StringHelper.isBlankOrNull(token)){
					PrefUtil.setToken(accountManager.appContext, token);
				}				

				Logger.debug("<<<<<< auto thridLogin  ", "<<<<<<<<<<token = "+(StringHelper.isBlankOrNull(token) ? "" : "******"));
				// With no users in the reply the token is saved, but loggedIn stays false.
				if (userData.getUsers() != null) {
					UserXmlConfig netUser = userData.getUsers().get(0);
					accountManager.updateUser(netUser);
				}									
				return jsonObj;
			}
		} catch (Exception ex) {
			ex.printStackTrace();			
		}
		return state;
	}
}
