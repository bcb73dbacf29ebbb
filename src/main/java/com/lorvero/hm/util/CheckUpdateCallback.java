/*
 * Parses the update-check response for an UpdateChecker. The superclass step runs first and
 * returns the body to use; that body is decoded to JSON using the application's charset and filled
 * into an update data object. The first update item is stored on the owner, and the owner's
 * handler is sent what 1. It is sent what 2 when the body is null, when the object has no item
 * list, or when any exception is thrown.
 */
package com.lorvero.hm.util;

import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.HmAPPUpdateDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;

class CheckUpdateCallback extends SignedResponseHandler
{
	final UpdateChecker owner;

	CheckUpdateCallback(UpdateChecker owner)
	{
		this.owner = owner;
	}

	/**
	 * 结果解析回调
	 */
	@Override
	public Object parseResult(byte[] responseBody, NetTask2 task, ResultListener listener, Object context)
	{

		// From here on, the body returned by the superclass is used instead of the raw response,
		// and a null result is treated as a failed check.
		responseBody = (byte[]) super.parseResult(responseBody, task, listener, context);
		Message msg = new Message();
		try
		{
			if (responseBody != null)
			{
				JSONObject json = JsonUtils.parseJsonBytes(responseBody,
						((HmApplication) HmApplication.getInstance()).getCharset());

				HmAPPUpdateDataXmlConfig data = new HmAPPUpdateDataXmlConfig();
				Logger.debug("=====CheckUpdate======", json + "");

				ObjectSerializer.fillObject(json, data);

				if (data.getHmAPPUpdateItemsItems() != null)
				{
					// The item is stored before the message is sent, because the handler reads
					// owner.updateConfig when it handles what 1.
					owner.updateConfig = data.getHmAPPUpdateItemsItems().get(0);
					msg.what = 1;
					owner.handler.sendMessage(msg);
				}
				else
				{
					msg.what = 2;
					owner.handler.sendMessage(msg);
				}
			}
			else
			{
				// 获取更新地址失败
				msg.what = 2;
				owner.handler.sendMessage(msg);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// 解析更新数据错误
			msg.what = 2;
			owner.handler.sendMessage(msg);
		}
		// The caller receives the context argument back, not the parsed data; the outcome reaches
		// the owner only through the handler.
		return context;
	}
}
