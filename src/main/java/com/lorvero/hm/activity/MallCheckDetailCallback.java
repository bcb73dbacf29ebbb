/*
 * Decodes the product detail response for the order-check screen and stores it in the activity's
 * productDetailData. It then tells the activity's handler whether product items came back: message
 * 4 when the item list is present, message 5 when it is null.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MallDetailDataXmlConfig;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;

class MallCheckDetailCallback extends SignedResponseHandler {
    final MallCheckOrderActivity checkOrderActivity;
    MallCheckDetailCallback(MallCheckOrderActivity checkOrderActivity){
        this.checkOrderActivity = checkOrderActivity;
    }
    @Override
    public Object decode(byte[] raw, NetTask2 task, ResultListener listener, Object decode) {
        byte[] output = (byte[]) super.decode(raw, task, listener, decode);

        Message msg = new Message();
        if (output != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(output,
                        ((HmApplication) ToolkitApplication.getInstance()).getCharset());
                Logger.debug("MallCheckOrderActivity", "" + jsonObj);
                // A new object replaces any earlier detail data before filling, so the handler
                // reads this response's data rather than a previous one.
                checkOrderActivity.productDetailData = new MallDetailDataXmlConfig();
                ObjectSerializer.fill(jsonObj, checkOrderActivity.productDetailData);
                // Only a null list counts as missing; an empty list still sends message 4.
                if (checkOrderActivity.productDetailData.getProductInfoItems() != null){
                    msg.what = 4;
                    checkOrderActivity.handler.sendMessage(msg);
                } else {
                    msg.what = 5;
                    checkOrderActivity.handler.sendMessage(msg);
                }

            } catch (Exception e) {
                // A parse or fill failure is printed and no message is sent, leaving
                // productDetailData as a new, possibly partly filled object.
                e.printStackTrace();
            }

        }

        return decode;
    }
}
