/*
 * Parses a signed order-list response for GuessRecordsFragment and reports the outcome through the
 * fragment's handler. The superclass's bytes are decoded as JSON in the application charset and
 * mapped into a new OrderFormDataXmlConfig stored in orderData. The handler gets what 1 when the
 * order list has at least one item. It gets what 2 when the body is null or the list is null or
 * empty. The passed object is returned unchanged on every path.
 */
package com.lorvero.hm.fragment;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.OrderFormDataXmlConfig;

import org.json.JSONObject;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class GuessRecordsDataCallback extends SignedResponseHandler {
	final GuessRecordsFragment fragment;

	GuessRecordsDataCallback(GuessRecordsFragment guessRecordsFragment) {
		fragment = guessRecordsFragment;
	}

	@Override
	public Object parseResult(byte[] paramArrayOfByte,
			NetTask2 paramNetTask, ResultListener paramResultListener,
			Object paramObject) {
		byte[] arrayOfByte = (byte[]) super.parseResult(paramArrayOfByte,
				paramNetTask, paramResultListener, paramObject);
		Message localMessage = new Message();
		try {
			if (arrayOfByte != null) {
				JSONObject jsonObj = JsonUtils.parseJsonBytes(arrayOfByte,
						((HmApplication) HmApplication.getInstance())
								.getCharset());
				Logger.debug("===",
						"==================订单列表=jsonObj=="
								+ jsonObj.toString());
				// orderData is assigned before any message is sent, so the handler sees the new
				// list when it processes what 1.
				fragment.orderData = new OrderFormDataXmlConfig();
				ObjectSerializer.fromJson(jsonObj, fragment.orderData);
				if ((fragment.orderData.getOrderFormItems() == null)
						|| (fragment.orderData.getOrderFormItems().size() <= 0)) {
					localMessage.what = 2;
					fragment.handler.sendMessage(localMessage);
					return paramObject;
				}
				localMessage.what = 1;
				fragment.handler.sendMessage(localMessage);
				return paramObject;
			}
			localMessage.what = 2;
			fragment.handler.sendMessage(localMessage);
			return paramObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramObject;
	}
}
