/*
 * Handles the favorites network response. The signed base handler first returns the payload bytes,
 * which are decoded as JSON in the application's charset. The JSON fills a fresh collect-data
 * object on the fragment. The fragment's handler then gets message 1 when the item list exists, or
 * 2 when it is null.
 */
package com.lorvero.hm.fragment;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.UserCollectDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class FavoriteDataCallback extends SignedResponseHandler
{
	FavoriteDataCallback(FavoriteFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteFragment fragment;

	@Override
	public Object parseResult(byte[] bytes, NetTask2 netTask, ResultListener listener, Object result)
	{
		byte[] data = (byte[]) super.parseResult(bytes, netTask, listener, result);
		Message msgToHandler = new Message();
		// When the base handler yields null, no message is posted, so the fragment is not told of
		// the response.
		if (data != null)
		{
			try
			{
				JSONObject jsonObj = JsonUtils.parseJsonBytes(data, ((HmApplication) ToolkitApplication.getInstance()).getCharset());
				Logger.debug("======Favorite jsonObj=======", jsonObj + "");

				fragment.collectData = new UserCollectDataXmlConfig();
				ObjectSerializer.fromJson(jsonObj, fragment.collectData);

				if (fragment.collectData.getUserCollectItems() != null)
				{
					msgToHandler.what = 1;
					fragment.handler.sendMessage(msgToHandler);
				} else
				{
					msgToHandler.what = 2;
					fragment.handler.sendMessage(msgToHandler);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// The incoming result goes back unchanged; the parsed data reaches the fragment only
		// through its collectData field.
		return result;
	}
}
