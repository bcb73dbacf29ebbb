/*
 * Parses a signed mall order response for MallRecordsFragment and signals the result to its
 * handler. Bytes from the superclass are decoded as JSON in the application charset and mapped
 * into a new MallOrderFormDataXmlConfig held in orderData. The handler gets what 1 when the
 * records list is non-empty. It gets what 2 when the body is null or the list is null or empty. An
 * exception is only printed and sends nothing. The caller's object is returned unchanged.
 */
package com.lorvero.hm.fragment;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.MallOrderFormDataXmlConfig;

import org.json.JSONObject;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class MallRecordsDataCallback extends SignedResponseHandler {
	final MallRecordsFragment fragment;

	MallRecordsDataCallback(MallRecordsFragment mallRecordsFragment) {
		fragment = mallRecordsFragment;
	}

	@Override
	public Object parseResult(byte[] paramArrayOfByte,
			NetTask2 paramNetTask, ResultListener paramResultListener,
			Object paramObject) {
		byte[] arrayOfByte = (byte[]) super.parseResult(paramArrayOfByte,
				paramNetTask, paramResultListener, paramObject);
		Message message = new Message();
		try {
			if (arrayOfByte != null) {
				JSONObject jsonObject = JsonUtils.parseJsonBytes(arrayOfByte,
						((HmApplication) HmApplication.getInstance())
								.getCharset());
				Logger.debug("===",
						"==================Mall订单列表=jsonObj=="
								+ jsonObject.toString());
				// orderData is set before messaging so the handler reads the fresh records.
				fragment.orderData = new MallOrderFormDataXmlConfig();
				ObjectSerializer.fromJson(jsonObject, fragment.orderData);
				if ((fragment.orderData.getMallRecordsItems() == null)
						|| (fragment.orderData.getMallRecordsItems().size() <= 0)) {
					message.what = 2;
					fragment.handler.sendMessage(message);
					return paramObject;
				}
				message.what = 1;
				fragment.handler.sendMessage(message);
				return paramObject;
			}
			message.what = 2;
			fragment.handler.sendMessage(message);
			return paramObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramObject;
	}
}
