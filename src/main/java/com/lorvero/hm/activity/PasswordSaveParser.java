/*
 * Turns the reply to a password save request into a handler message for the password activity. The
 * bytes from the base signed handler are decoded as JSON in the app charset and mapped to a result
 * object. The first status decides the outcome: code 1 is sent as what 1 and any other code as
 * what -1, both carrying the server message.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import com.lorvero.hm.util.net.SignedResponseHandler;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;

class PasswordSaveParser extends SignedResponseHandler {
	final UserPasswordActivity activity;

	PasswordSaveParser(UserPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object parseResult(byte[] result, NetTask2 task,
			ResultListener resultListener, Object extra) {
		result = (byte[]) super
				.parseResult(result, task, resultListener, extra);
		Message msg = new Message();
		// A null body, a null result list or a parse exception sends nothing, so the screen gets
		// no feedback.
		if (result != null) {
			JSONObject jo_response;
			try {
				jo_response = JsonUtils.parseJsonBytes(result, ((HmApplication) ToolkitApplication.getInstance()).getCharset());
				ResultDataXmlConfig receiveUser = new ResultDataXmlConfig();
				ObjectSerializer.parseInto(jo_response, receiveUser);
				if (receiveUser.getResult() != null) {
					MessageXmlConfig status = receiveUser.getResult().get(0);
					Bundle data = new Bundle();
					data.putString("message", status.getMessage());
					msg.setData(data);
					if (status.getCode() == 1) {
						msg.what = 1;
						activity.handler.sendMessage(msg);
					} else {
						msg.what = -1;
						activity.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns extra unchanged rather than the parsed reply.
		return extra;
	}

}
