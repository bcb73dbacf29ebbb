/*
 * Decoder for CommonRequestHelper requests. Once the base class has handled the signature, it
 * parses the reply as JSON and fills the target object passed as weakContext using
 * ObjectSerializer. It then reports success or an error through its owner.
 */
package com.lorvero.hm.util.net.loader;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class ResponseCallback extends SignedResponseHandler {
	final CommonRequestHelper owner;

	ResponseCallback(CommonRequestHelper owner) {
		this.owner = owner;
	}

	@Override
	public Object decode(byte[] rawData, NetTask2 task, ResultListener callback, Object weakContext) {
		byte[] data = (byte[]) super.decode(rawData, task, callback, weakContext);
		// When the base decode yields null, neither the handler nor the error path is called.
		if (data != null) {
			try {
				JSONObject json = JsonUtils.parseJsonBytes(data,
						((HmApplication) (HmApplication.getInstance())).getCharset());
				Logger.debug("<<<<<<GetCommonInterfaceWrapper ", "url = " + owner.url + " >>>>>>json=" + json.toString());
				ObjectSerializer.populate(json, weakContext);
				// For ResultDataXmlConfig targets only the first message decides. Code 1 sends the
				// object to the handler, any other code shows that message as an error, and a null
				// result list shows the generic error.
				if (weakContext instanceof ResultDataXmlConfig) {
					ResultDataXmlConfig result = (ResultDataXmlConfig) weakContext;
					if (result.getResult() != null) {
						MessageXmlConfig msg = result.getResult().get(0);
						if (msg.getCode() == 1) {
							if (owner.resultHandler != null) {
								owner.resultHandler.sendResult(result);
							}
						} else {
							owner.showError(owner.context, msg.getMessage());
						}
					} else {
						owner.showError(owner.context, null);
					}
				} else {
					// Targets of any other type are delivered without a code check.
					owner.resultHandler.sendResult(weakContext);
				}
			} catch (Exception e) {
				e.printStackTrace();
				owner.showError(owner.context, null);
			}

		}
		return weakContext;
	}

}
