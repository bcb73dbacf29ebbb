/*
 * Interprets the signed response to an address request and reports the outcome to the fragment's
 * handler. The superclass first yields the body bytes. These are decoded as JSON in the
 * application's charset into a ResultDataXmlConfig, and the first message in it decides the
 * outcome. Code 1 posts 96 to reload the list; any other code posts 112 with the server text.
 */
package com.lorvero.hm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class AddressRequestTask extends SignedResponseHandler {
	final AddressFragment fragment;

	AddressRequestTask(AddressFragment fragment) {
		this.fragment = fragment;
	}

	public Object parseResult(byte[] result, NetTask2 task,
			ResultListener listener, Object source) {
		// A null body skips parsing, and no message is posted.
		byte[] bytes = (byte[]) super.parseResult(result, task, listener,
				source);

		Message msg = new Message();
		if (bytes != null) {
			try {
				HmApplication application = (HmApplication) HmApplication
						.getInstance();
				JSONObject json = JsonUtils.parseJsonBytes(bytes,
						application.getCharset());
				ResultDataXmlConfig config = new ResultDataXmlConfig();
				ObjectSerializer.deserialize(json, config);
				// A null result list posts nothing. An empty list throws on get(0), and the catch
				// below swallows that, so again no message is posted.
				if (config.getResult() != null) {
					MessageXmlConfig message = config
							.getResult().get(0);
					if (message.getCode() == 1) {
						msg.what = 96;
						this.fragment.handler.sendMessage(msg);
					} else {
						msg.what = 112;
						Bundle bundle = new Bundle();
						bundle.putString("message", message.getMessage());
						msg.setData(bundle);
						this.fragment.handler.sendMessage(msg);
					}
				}
			} catch (Exception ex) {
				// Parse failures are only printed, and the handler receives no message.
				ex.printStackTrace();
			}
		}
		// Returns source unchanged rather than the parsed data; the outcome travels only through
		// the handler.
		return source;
	}
}
