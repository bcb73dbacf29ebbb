/*
 * Handles the reply to an order submission. The checked payload is decoded with the application
 * charset and mapped into a ResultDataXmlConfig, and the first result entry decides what goes to
 * the activity's detailHandler. Code 1 posts what 5; any other code posts what 6 with the server's
 * text in the bundle under "message".
 */
package com.lorvero.hm.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.util.Logger;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

import org.json.JSONObject;

class OrderSubmitCallback extends SignedResponseHandler {

    final OrderDetailActivity activity;

    OrderSubmitCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object parseResult(byte[] bytes, NetTask2 task, ResultListener listener,
                              Object extra) {

        // A null payload from the base handler skips everything, and no message is sent.
        byte[] jsonByte = (byte[]) super.parseResult(bytes, task, listener, extra);
        Message message = new Message();
        ContentValues contentValues = new ContentValues();
        if (jsonByte != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(jsonByte,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                Logger.debug("===", "======================= 提交订单=jsonObj==" + jsonObj.toString());

                ResultDataXmlConfig resultData = new ResultDataXmlConfig();
                ObjectSerializer.deserialize(jsonObj, resultData);
                // Only the first entry is read. A null list sends nothing, and an empty list
                // throws, which the catch below only logs, so the activity gets no message in
                // either case.
                if (resultData.getResult() != null) {
                    MessageXmlConfig config = resultData.getResult().get(0);
                    if (config.getCode() == 1) {
                        message.what = 5;
                        activity.detailHandler.sendMessage(message);
                    } else {
                        message.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", config.getMessage());
                        message.setData(bundle);
                        activity.detailHandler.sendMessage(message);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Returns the caller's extra unchanged.
        return extra;
    }
}
