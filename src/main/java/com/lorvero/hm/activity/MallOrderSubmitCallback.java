/*
 * Decodes the order submission response for the order-check screen and reports the outcome to the
 * activity's handler. The body bytes from the parent decode are parsed as JSON with the
 * application charset and filled into a ResultDataXmlConfig, of which only the first result entry
 * is read. Code 1 sends message 1 with the message text and extdata, and any other code sends
 * message 2 with the message text only.
 */
package com.lorvero.hm.activity;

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
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class MallOrderSubmitCallback extends SignedResponseHandler {
    final MallCheckOrderActivity checkOrderActivity;

    MallOrderSubmitCallback(MallCheckOrderActivity checkOrderActivity) {
        this.checkOrderActivity = checkOrderActivity;
    }

    @Override
    public Object decode(byte[] raw, NetTask2 task, ResultListener listener, Object decode) {
        // A null body skips parsing and sends nothing; the original decode argument is returned in
        // every case.
        byte[] output = (byte[]) super.decode(raw, task, listener, decode);

        Message msg = new Message();
        if (output != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(output,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                Logger.debug("MallCheckOrderActivity", "=== 商城提交订单jsonObj===" + jsonObj.toString());
                ResultDataXmlConfig data = new ResultDataXmlConfig();
                ObjectSerializer.fill(jsonObj, data);
                if (data.getResult() != null) {
                    MessageXmlConfig messageXmlConfig = data.getResult().get(0);
                    if (messageXmlConfig.getCode() == 1) {
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXmlConfig.getMessage());
                        // The extDate value travels under the lowercase key extdata, so the
                        // receiver must read that exact key.
                        bundle.putString("extdata", messageXmlConfig.getExtDate());
                        msg.setData(bundle);
                        checkOrderActivity.handler.sendMessage(msg);
                    } else {
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", messageXmlConfig.getMessage());
                        msg.setData(bundle);
                        checkOrderActivity.handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // Parse failures and an empty result list are printed without notifying the
                // handler, so the screen hears neither success nor failure.
                e.printStackTrace();
            }
        }

        return decode;
    }
}
