/*
 * Parses the signed server reply to the password-reset request and reports the outcome to the
 * owning activity's resultHandler as an Android Message. The base class handles the raw bytes
 * first. The result is decoded as JSON in the application's charset and mapped onto a
 * ResultDataXmlConfig. The first entry's code then picks the message: 7 when the code is 1,
 * otherwise 8 with the server text under "message".
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class ForgetPasswordResetResponseHandler extends
        SignedResponseHandler {
    final ForgetPasswordActivity owner;

    ForgetPasswordResetResponseHandler(ForgetPasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public Object parseResult(byte[] urlData, NetTask2 context,
            ResultListener resultListener, Object object) {
        // The superclass result replaces the raw bytes, so everything below works on what it
        // returns. A null return skips all handling and sends no message.
        urlData = (byte[]) super.parseResult(urlData, context,
                resultListener, object);

        Message message = new Message();
        JSONObject json = null;
        try {
            if (urlData != null) {
                json = JsonUtils.parseJsonBytes(urlData,
                        ((HmApplication) HmApplication.getInstance()).getCharset());

                ResultDataXmlConfig retResult = new ResultDataXmlConfig();
                ObjectSerializer.fromJson(json, retResult);
                if (retResult.getResult() != null) {
                    // Only the first result entry is read. An empty list throws here, and the
                    // catch only prints the trace, so no message is sent.
                    MessageXmlConfig msg = retResult.getResult().get(0);
                    if (msg.getCode() == 1) {
                        message.what = 7;
                        owner.resultHandler.sendMessage(message);
                    } else {
                        message.what = 8;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", msg.getMessage());
                        message.setData(bundle);
                        owner.resultHandler.sendMessage(message);
                    }
                } else {
                    // A missing result list is also reported as 8, but with no bundle attached, so
                    // the receiver finds no "message" text.
                    message.what = 8;
                    owner.resultHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The incoming object is returned unchanged on every path.
        return object;
    }
}
