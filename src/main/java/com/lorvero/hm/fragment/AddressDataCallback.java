/*
 * Turns a signed network response into a message for AddressFragment's handler. The bytes returned
 * by the superclass's parseResult are decoded as JSON in the application charset and mapped into a
 * ResultDataXmlConfig. If the first result entry has code 1, the handler gets what 64 and the
 * parsed JSON becomes the return value. Any other code sends what 80, with the server's message
 * text stored under the key "message".
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import org.json.JSONObject;

import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class AddressDataCallback extends SignedResponseHandler {
	final AddressFragment fragment;

	AddressDataCallback(AddressFragment addressFragment) {
		fragment = addressFragment;
	}

	@Override
	public Object parseResult(byte[] paramArrayOfByte,
			NetTask2 paramNetTask, ResultListener paramResultListener,
			Object paramObject) {
		byte[] arrayOfByte = (byte[]) super.parseResult(paramArrayOfByte,
				paramNetTask, paramResultListener, paramObject);
		Message localMessage = new Message();
		if (arrayOfByte != null)
			try {
				JSONObject jsonObject = JsonUtils.parseJsonBytes(arrayOfByte,
						((HmApplication) HmApplication.getInstance())
								.getCharset());
				ResultDataXmlConfig config = new ResultDataXmlConfig();
				ObjectSerializer.fromJson(jsonObject, config);
				if (config.getResult() != null) {
					// Only the first result entry is read; an empty list throws here and the
					// exception is caught below, so no message is sent.
					MessageXmlConfig message = config
							.getResult().get(0);
					if (message.getCode() == 1) {
						localMessage.what = 64;
						fragment.handler.sendMessage(localMessage);
						// The passed object is replaced only on success; a null body, a failure
						// code or an exception returns the caller's original object.
						paramObject = jsonObject;
					} else {
						localMessage.what = 80;
						Bundle bundle = new Bundle();
						bundle.putString("message", message.getMessage());
						localMessage.setData(bundle);
						fragment.handler.sendMessage(localMessage);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return paramObject;
	}
}
