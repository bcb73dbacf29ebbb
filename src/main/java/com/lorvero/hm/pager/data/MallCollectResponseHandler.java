/*
 * Turns the decoded mall-collect reply into at most one message on the owner's handler. A first
 * result with code 1 sends successWhat with "extDate". Any other code sends failWhat with the
 * server's "message". A null result list sends a bare failWhat unless requestType is 2. A null
 * payload or an exception sends nothing, and msg.obj is never set.
 */
package com.lorvero.hm.pager.data;

import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;

class MallCollectResponseHandler extends SignedResponseHandler {
	private final int successWhat;
	private final int failWhat;
	private final int requestType;

	/**
	 * 积分商城商品收藏响应
	 */
	MallCollectResponseHandler(MallCollectRequest owner, int successWhat,
			int failWhat, int requestType) {
		this.owner = owner;
		this.successWhat = successWhat;
		this.failWhat = failWhat;
		this.requestType = requestType;
	}

	@Override
	public Object decode(byte[] bytes, NetTask2 task, ResultListener listener,
			Object how) {
		byte[] data = (byte[]) super.decode(bytes, task, listener, how);

		Message msg = new Message();

		if (data != null) {
			try {
				JSONObject obj = JsonUtils.parseJsonBytes(data,
						((HmApplication) HmApplication.getInstance())
								.getCharset());
				// Logs the whole parsed reply under the mall log tag.
				Logger.debug(MallCollectRequest.LOG_TAG, obj + "");
				ResultDataXmlConfig resultCfg = new ResultDataXmlConfig();
				ObjectSerializer.readJson(obj, resultCfg);

				if (resultCfg.getResult() != null) {
					MessageXmlConfig msgCfg = resultCfg.getResult().get(0);
					if (msgCfg.getCode() == 1) {
						// 收藏or取消收藏成功
						msg.what = successWhat;
						Bundle data1 = new Bundle();
						data1.putString("extDate", msgCfg.getExtDate());
						msg.setData(data1);
						owner.handler.sendMessage(msg);
					} else {
						// 收藏or取消收藏失败
						msg.what = failWhat;
						Bundle data1 = new Bundle();
						data1.putString("message", msgCfg.getMessage());
						msg.setData(data1);
						owner.handler.sendMessage(msg);
					}
				} else {
					// 请求积分商城-未返回任何数据
					if (requestType != 2) {
						// Skipped when requestType is 2. The request side passes productId as
						// requestType, so productId 2 makes an empty reply silent.
						msg.what = failWhat;
						owner.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns the how argument unchanged, not the decoded bytes.
		return how;
	}

	final MallCollectRequest owner;
}
