/*
 * Turns the decoded collect reply into at most one message on the owner's handler, always with the
 * caller's flag as obj. A first result with code 1 sends successWhat with "extDate" in the bundle.
 * Any other code sends failWhat with the server's "message". A null result list sends failWhat
 * with no bundle, except for requestType 2, which sends nothing. A null payload or any parse
 * exception also sends nothing.
 */
package com.lorvero.hm.pager.data;

import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;

class CollectResponseHandler extends SignedResponseHandler {
		private final boolean flag;
		private final int successWhat;
		private final int failWhat;
		private final int requestType;
		
		CollectResponseHandler (CollectRequest owner,boolean flag, int successWhat, int failWhat, int requestType){
			this.owner = owner;
			this.flag = flag;
			this.successWhat = successWhat;
			this.failWhat = failWhat;
			this.requestType = requestType;
		}
		
		@Override
		public Object decode(byte[] bytes, NetTask2 task, ResultListener listener, Object how) {
			// super.decode supplies the payload bytes. When it returns null, the caller gets no
			// message at all.
			byte[] data = (byte[]) super.decode(bytes, task, listener, how);
			
			Message msg = new Message();
			msg.obj = flag;
			
			if (data != null) {
				try {
					JSONObject obj = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication.getInstance()).getCharset());
					ResultDataXmlConfig resultCfg = new ResultDataXmlConfig();
					ObjectSerializer.readJson(obj, resultCfg);
					
					if (resultCfg.getResult() != null) {
						// Only the first entry is read. An empty list throws here, is caught
						// below, and no message is sent.
						MessageXmlConfig msgCfg = resultCfg.getResult().get(0);
						if (msgCfg.getCode() == 1) {
							//收藏or取消收藏成功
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
						// 未返回任何数据
						if (requestType != 2) {
							// Reached only when requestType is not 2. For type 2, an empty reply
							// is silent.
							msg.what = failWhat;
							owner.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Hands back the how argument unchanged rather than the decoded bytes.
			return how;
		}
		
		final CollectRequest owner;
	}
