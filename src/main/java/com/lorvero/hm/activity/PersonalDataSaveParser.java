/*
 * Decodes the reply to the personal data image save and posts its status to the activity's message
 * handler. The body returned by the base signed handler is parsed as JSON in the app charset,
 * logged, and mapped to a result object whose first status is read. Code 1 posts what 3 and other
 * codes post what 4. These are the image branches of PersonalDataHandler, and the server message
 * goes in the bundle.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class PersonalDataSaveParser extends SignedResponseHandler {
	final UserPersonalDataActivity activity;

	PersonalDataSaveParser(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object parseResult(byte[] result, NetTask2 task,
			ResultListener resultListener, Object extra) {
		result = (byte[]) super
				.parseResult(result, task, resultListener, extra);
		Message msg = new Message();
		JSONObject jo_response;
		try {
			if (result != null) {
				jo_response = JsonUtils.parseJsonBytes(result,
						((HmApplication) HmApplication.getInstance())
								.getCharset());
				Logger.debug(
						"UserPersonalDataActivity",
						"userinfo json = \n" + jo_response.toString());
				ResultDataXmlConfig receiveUser = new ResultDataXmlConfig();
				ObjectSerializer.parseInto(jo_response, receiveUser);
				if (receiveUser.getResult() != null) {
					MessageXmlConfig status = receiveUser.getResult().get(0);

					Bundle data = new Bundle();
					// On success this message is read by the handler as the new file path for the
					// current user.
					data.putString("message", status.getMessage());
					msg.setData(data);
					if (status.getCode() == 1) {
						msg.what = 3;
						activity.messageHandler.sendMessage(msg);
					} else {
						msg.what = 4;
						activity.messageHandler.sendMessage(msg);
					}
				}
			}
		} catch (Exception e) {
			// A parse failure is only printed and no message is sent, so the handler is never
			// told.
			e.printStackTrace();
		}
		// Returns extra, not the parsed body.
		return extra;
	}

}
