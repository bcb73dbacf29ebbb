/*
 * Interprets the signed collection-list response for CollectNewFragment and signals the result
 * through its handler. The body bytes from the superclass are decoded as JSON in the application's
 * charset into a fresh UserCollectDataXmlConfig stored on the fragment. Code 1 is posted if it
 * holds collect items, and code 2 if the item list is null.
 */
package com.lorvero.hm.fragment;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserCollectDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class CollectRequestTask extends SignedResponseHandler {
	final CollectNewFragment fragment;

	CollectRequestTask(CollectNewFragment fragment) {
		this.fragment = fragment;
	}

	public Object parseResult(byte[] result, NetTask2 task,
			ResultListener listener, Object source) {
		byte[] bytes = (byte[]) super.parseResult(result, task, listener,
				source);
		Message msg = new Message();
		if (bytes != null) {
			try {
				HmApplication application = (HmApplication) ToolkitApplication
						.getInstance();
				JSONObject json = JsonUtils.parseJsonBytes(bytes,
						application.getCharset());
				// A new object replaces collectData on each response, and it is assigned before
				// deserializing, so the handler reads the latest attempt.
				this.fragment.collectData = new UserCollectDataXmlConfig();
				Logger.debug("===postCollectProduct===", "" + json);
				ObjectSerializer.deserialize(json, this.fragment.collectData);
				if (this.fragment.collectData.getUserCollectItems() != null) {
					msg.what = 1;
					this.fragment.handler.sendMessage(msg);
				} else {
					msg.what = 2;
					this.fragment.handler.sendMessage(msg);
				}
			} catch (Exception ex) {
				// Parse errors are only printed, so the handler gets neither code 1 nor code 2.
				ex.printStackTrace();
			}
		}
		// Returns source unchanged; the data travels through collectData and the handler.
		return source;
	}
}
