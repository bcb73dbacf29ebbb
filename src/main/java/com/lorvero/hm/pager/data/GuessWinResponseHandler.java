/*
 * Parses the decoded guess-winner reply and posts at most one message to the owner's handler. A
 * first result with code 1 sends successWhat with "message" and "extData" in the bundle. Other
 * codes, and a null payload, send failWhat with no bundle. A null result list, or an exception
 * such as an empty list at get(0), sends nothing.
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

	class GuessWinResponseHandler extends SignedResponseHandler {
		private final int successWhat;
		private final int failWhat;

		GuessWinResponseHandler(GuessWinRequest owner, int successWhat, int failWhat) {
			this.owner = owner;
			this.successWhat = successWhat;
			this.failWhat = failWhat;
		}

		@Override
		public Object decode(byte[] bytes, NetTask2 task, ResultListener listener, Object how) {
			byte[] data = (byte[]) super.decode(bytes, task, listener, how);

			Message msg = new Message();

			try {
				if (data != null) {
					JSONObject obj = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication.getInstance()).getCharset());
					Logger.debug("", "-----中奖人数--正在竞猜人数--" + obj.toString());
					ResultDataXmlConfig resultCfg = new ResultDataXmlConfig();
					ObjectSerializer.readJson(obj, resultCfg);

					// With no result list, neither branch below sends a message, so the caller
					// waits without a reply.
					if (resultCfg.getResult() != null) {
						MessageXmlConfig msgCfg = resultCfg.getResult().get(0);
						if (msgCfg.getCode() == 1) {
							msg.what = successWhat;
							Bundle data1 = new Bundle();
							data1.putString("message", msgCfg.getMessage());
							data1.putString("extData", msgCfg.getExtDate());
							msg.setData(data1);
							owner.handler.sendMessage(msg);
						} else {
							msg.what = failWhat;
							owner.handler.sendMessage(msg);
						}
					}
				} else {
					// A null payload counts as failure here, whereas the collect handlers send
					// nothing in that case.
					msg.what = failWhat;
					owner.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns the decoded bytes to the framework, not the how argument.
			return data;
		}

		final GuessWinRequest owner;
	}
