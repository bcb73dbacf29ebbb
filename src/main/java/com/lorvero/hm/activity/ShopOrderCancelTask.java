/*
 * Parses the server reply to an order-cancel request and reports the outcome to
 * ShopOrderDetailActivity through its orderHandler. SignedResponseHandler first processes the raw
 * bytes. The result is then decoded as JSON in the application charset and mapped into a
 * ResultDataXmlConfig. Message 3 is posted when the first result message has code 1. Otherwise
 * message 4 is posted with the server text attached.
 */
package com.lorvero.hm.activity;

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

class ShopOrderCancelTask extends SignedResponseHandler {

    ShopOrderCancelTask(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.lorvero.hm.util.net.SignedResponseHandler#parseResult(byte[], app.toolkit.util.NetTask2,
     * yjc.toolkit.system.ResultListener, java.lang.Object)
     */
    @Override
    public Object parseResult(byte[] data, NetTask2 task, ResultListener resultListener,
            Object context) {
        // The base class's return value replaces the raw bytes. A null return skips all parsing,
        // and no message is posted.
        data = (byte[]) super.parseResult(data, task, resultListener, context);
        Message msg = new Message();
        if (data != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication
                        .getInstance()).getCharset());
                ResultDataXmlConfig resultData = new ResultDataXmlConfig();
                Logger.debug("===", "======================= 取消订单=jsonObj==" + jsonObj.toString());
                ObjectSerializer.readFromJson(jsonObj, resultData);
                // Without a result list nothing is posted, so the activity receives no outcome
                // message.
                if (resultData.getResult() != null) {
                    // Only the first message decides the outcome. An empty list throws here and
                    // lands in the catch block.
                    MessageXmlConfig message = resultData.getResult().get(0);
                    // Code 1 is the only value treated as success; any other code, for example 0,
                    // goes down the failure branch.
                    if (message.getCode() == 1) {
                        msg.what = 3;
                        this.shopOrderDetailActivity.orderHandler.sendMessage(msg);
                    } else {
                        msg.what = 4;
                        Bundle bundle = new Bundle();
                        // The server's explanation is carried in the message data under the
                        // "message" key.
                        bundle.putString("message", message.getMessage());
                        msg.setData(bundle);
                        this.shopOrderDetailActivity.orderHandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed, and no message reaches orderHandler.
                e.printStackTrace();
            }
        }
        // Returns the caller's context object unchanged, not the parsed result.
        return context;
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;
}
