/*
 * Turns the server's order-info response into an MSG_ORDER_INFO message for the manager's handler.
 * The SignedResponseHandler base first reduces the raw body to bytes. These are decoded with the
 * application charset and read into a ResultDataXmlConfig. The first message's code goes into
 * arg1, and its text and extData go under the "message" and "extData" bundle keys that
 * PayResultHandler reads.
 */
package com.lorvero.hm.util.pay;

import android.os.Bundle;
import android.os.Message;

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

class OrderInfoCallback extends SignedResponseHandler {

    final HmPayManager manager;

    OrderInfoCallback(HmPayManager manager) {
        this.manager = manager;
    }

    @Override
    public Object parseResult(byte[] responseBody, NetTask2 task, ResultListener callback, Object userData) {
        byte[] signedResponseBody = ((byte[]) super.parseResult(responseBody, task, callback, userData));

        Message msg = new Message();

        // A null body, a null result list or any exception, including an empty list at get(0),
        // posts nothing, so the listener gets no callback for this request.
        if (signedResponseBody != null) {
            try {
                JSONObject jsonResult = JsonUtils.parseJsonBytes(signedResponseBody,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                Logger.debug(HmPayManager.TAG, "=== 商城获取 支付信息jsonObj===" + jsonResult.toString());
                ResultDataXmlConfig result = new ResultDataXmlConfig();
                ObjectSerializer.readFromJson(jsonResult, result);
                if (result.getResult() != null) {
                    MessageXmlConfig messageXmlConfig = result.getResult().get(0);
                    msg.what = HmPayManager.MSG_ORDER_INFO;
                    msg.arg1 = messageXmlConfig.getCode();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", messageXmlConfig.getMessage());
                    bundle.putString("extData", messageXmlConfig.getExtDate());
                    msg.setData(bundle);
                    manager.handler.sendMessage(msg);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // userData is passed through unchanged.
        return userData;
    }
}
