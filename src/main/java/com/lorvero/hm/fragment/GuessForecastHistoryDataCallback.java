/*
 * Decodes a signed response for GuessForecastHistoryListFragment. The bytes from the superclass
 * are parsed as JSON in the application charset and mapped into a new PastProductDataXmlConfig
 * held in the fragment's dataConfig field. No handler message is sent, and the caller always gets
 * back the object it passed in.
 */
package com.lorvero.hm.fragment;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.PastProductDataXmlConfig;

import org.json.JSONObject;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class GuessForecastHistoryDataCallback extends SignedResponseHandler {
	final GuessForecastHistoryListFragment fragment;

	GuessForecastHistoryDataCallback(
			GuessForecastHistoryListFragment guessForecastHistoryListFragment) {
		fragment = guessForecastHistoryListFragment;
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
				JSONObject jsonObj = JsonUtils.parseJsonBytes(arrayOfByte,
						((HmApplication) ToolkitApplication.getInstance())
								.getCharset());
				Logger.debug("======mForecastListData jsonObj=======", jsonObj
						+ "");
				// dataConfig is replaced before filling, so if fromJson throws, the exception is
				// only printed and the fragment keeps whatever had been filled in by then.
				fragment.dataConfig = new PastProductDataXmlConfig();
				ObjectSerializer.fromJson(jsonObj, fragment.dataConfig);
				fragment.dataConfig.getProductInfoItems();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return paramObject;
	}
}
