/*
 * Parses the decoded winner-list reply into a new WinnerListDataXmlConfig stored on the owning
 * dialog. It then sends what 1 if the dpldId items are non-empty and 2 otherwise. A null payload
 * also sends 2. A parse exception is printed and sends nothing, possibly after owner.data has been
 * replaced.
 */
package com.lorvero.hm.pager.data;

import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.WinnerListDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;

	class WinnerListResponseHandler extends SignedResponseHandler {

		WinnerListResponseHandler(WinnerListDialog owner) {
			this.owner = owner;
		}

		@Override
		public Object decode(byte[] bytes, NetTask2 task, ResultListener listener, Object how) {
			byte[] data = (byte[]) super.decode(bytes, task, listener, how);

			Message msg = new Message();

			try {
				if (data != null) {
					JSONObject obj = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication.getInstance()).getCharset());
					Logger.debug("", "------中奖名单 返回json--" + obj.toString());
					// owner.data is replaced before any message is sent, so WinnerListHandler
					// reads this reply's data when it handles what 1.
					owner.data = new WinnerListDataXmlConfig();
					ObjectSerializer.readJson(obj, owner.data);
					
					if (owner.data != null) {
						if (owner.data.getWinnerListDpldIdItems() != null && owner.data.getWinnerListDpldIdItems().size() > 0) {
							// 访问数据成功
							msg.what = 1;
							owner.responseHandler.sendMessage(msg);
						} else {
							msg.what = 2;
							owner.responseHandler.sendMessage(msg);
						}
					} else {
						msg.what = 2;
						owner.responseHandler.sendMessage(msg);
					}
				} else {
					msg.what = 2;
					owner.responseHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns the decoded bytes to the framework.
			return data;
		}

		final WinnerListDialog owner;
	}
