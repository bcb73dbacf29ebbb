/*
 * Parses the order detail response into the activity's orderData and reports the outcome to the
 * activity's detailHandler by message code. The base class handles the raw bytes first, and its
 * result is decoded with the application charset and deserialized. Success posts what 1, a
 * decoding or mapping exception posts what 4, and a null payload posts nothing.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.OrderFormDeliverDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.util.Logger;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

import org.json.JSONObject;

class OrderDetailLoadCallback extends SignedResponseHandler {

    final OrderDetailActivity activity;

    OrderDetailLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object parseResult(byte[] bytes, NetTask2 task, ResultListener listener,
                              Object extra) {

        byte[] jsonByte = (byte[]) super.parseResult(bytes, task, listener, extra);
        Message msg = new Message();
        if (jsonByte != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(jsonByte,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                Logger.debug("===", "===订单详情返回JSON=" + jsonObj.toString());
                // orderData is replaced before deserializing, so the handler reads the object this
                // call just filled.
                activity.orderData = new OrderFormDeliverDataXmlConfig();
                ObjectSerializer.deserialize(jsonObj, activity.orderData);
                if (activity.orderData != null) {
                    msg.what = 1;
                    // sendMessage passes the result to the handler's looper thread instead of
                    // acting inside this network callback.
                    activity.detailHandler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    activity.detailHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 4;
                activity.detailHandler.sendMessage(msg);
            }

        }
        // The caller gets back the extra it passed in, not the parsed model.
        return extra;
    }
}
