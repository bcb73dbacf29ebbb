/*
 * Decodes a signed product response for PastProductFragment. The superclass's bytes are parsed as
 * JSON in the application charset and mapped into a new PastProductDataXmlConfig held in
 * responseData. The handler is told with what 1 when an item list is present. The caller's object
 * is returned unchanged.
 */
package com.lorvero.hm.fragment;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.PastProductDataXmlConfig;

import org.json.JSONObject;

import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class PastProductDataCallback extends SignedResponseHandler {
	final PastProductFragment fragment;

	PastProductDataCallback(PastProductFragment pastProductFragment) {
		fragment = pastProductFragment;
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
				JSONObject localJSONObject = JsonUtils.parseJsonBytes(
						arrayOfByte,
						((HmApplication) ToolkitApplication.getInstance())
								.getCharset());
				fragment.responseData = new PastProductDataXmlConfig();
				ObjectSerializer.fromJson(localJSONObject,
						fragment.responseData);
				// A null list, a null body or a parse exception sends no message, so the handler
				// only hears of successful parses.
				if (fragment.responseData.getProductInfoItems() != null) {
					localMessage.what = 1;
					fragment.handler.sendMessage(localMessage);
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		return paramObject;
	}
}
