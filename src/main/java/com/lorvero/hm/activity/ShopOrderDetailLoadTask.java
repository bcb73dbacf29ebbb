/*
 * Parses the order-detail reply for ShopOrderDetailActivity and stores the result in the
 * activity's shared orderData field, which other listeners later read. The raw bytes go through
 * SignedResponseHandler, then are decoded as JSON in the application charset. ObjectSerializer
 * then maps the JSON into a new ShopOrderFormDeliverDataXmlConfig. Message 1 on orderHandler tells
 * the activity the detail is ready.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.ShopOrderFormDeliverDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.system.ResultListener;
import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;

class ShopOrderDetailLoadTask extends SignedResponseHandler {

    ShopOrderDetailLoadTask(ShopOrderDetailActivity shopOrderDetailActivity) {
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
        // If the base handler returns null, no parsing happens and no message is posted.
        data = (byte[]) super.parseResult(data, task, resultListener, context);
        Message msg = new Message();
        if (data != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(data, ((HmApplication) HmApplication
                        .getInstance()).getCharset());
                Logger.debug("===", "==商城=订单详情返回JSON=" + jsonObj.toString());
                // orderData is replaced before mapping, so readers such as the product click
                // listener see the new object even if mapping fails partway.
                this.shopOrderDetailActivity.orderData = new ShopOrderFormDeliverDataXmlConfig();
                ObjectSerializer.readFromJson(jsonObj, this.shopOrderDetailActivity.orderData);
                if (null != this.shopOrderDetailActivity.orderData) {
                    msg.what = 1;
                    this.shopOrderDetailActivity.orderHandler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    this.shopOrderDetailActivity.orderHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // On a decoding failure only a stack trace is printed, and no message is sent to
                // orderHandler.
                e.printStackTrace();
                msg.what = 4;
            }
        }
        // Returns the context argument; callers read the parsed detail from orderData instead.
        return context;
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;
}
