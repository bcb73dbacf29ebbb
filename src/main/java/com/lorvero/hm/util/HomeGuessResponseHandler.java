/*
 * Takes the signed home-guess response and parses it as JSON in the application charset. It then
 * deserializes the result into the owner's productList. When the product info items are non-null,
 * it displays the file path of the list's fourth entry in the owner's ImageView.
 */
package com.lorvero.hm.util;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;

import org.json.JSONObject;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.system.ResultListener;

class HomeGuessResponseHandler extends SignedResponseHandler {
	final HomeGuessLoader owner;

	HomeGuessResponseHandler(final HomeGuessLoader owner) {

		this.owner = owner;
	}

	@Override
	public Object decode(byte[] data, NetTask2 task, ResultListener resultListener, Object extra) {
		// The base class decodes the signed payload; a null result skips parsing entirely.
		byte[] arrCorrect = (byte[]) super.decode(data, task, resultListener, extra);
		Message msg = new Message();
		JSONObject jsonObjs;
		if (arrCorrect != null) {
			try {
				jsonObjs = JsonUtils.parseJsonBytes(arrCorrect, ((HmApplication) ToolkitApplication.getInstance()).getCharset());
				Logger.debug("======GetIndexPageData jsonObjs=======", jsonObjs + "");
				owner. productList  = new DayProductDetailListXmlConfig();
				ObjectSerializer.deserialize(jsonObjs, owner. productList);
				if(owner. productList.getProductInfoItems()!=null){
					owner.imageLoader.displayImage(owner. productList.getList().get(3).getDplFilePath(),owner.imageView, owner.displayOptions, owner.loadingListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns the extra argument, not the decoded bytes.
		return extra;
	}
};
