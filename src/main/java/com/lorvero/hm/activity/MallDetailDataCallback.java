/*
 * Decodes the mall product detail response and stores it as the detail activity's detailData. It
 * posts message 1 to the activity's handler when product items are present, or message 2 when the
 * item list is null. The detail handler's case 1 reads detailData, so the field must be set before
 * the message is sent.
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

class MallDetailDataCallback extends SignedResponseHandler {
    final MallDetailActivity detailActivity;

    MallDetailDataCallback(MallDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public Object decode(byte[] raw, NetTask2 task, ResultListener listener, Object decode) {
        byte[] output = (byte[]) super.decode(raw, task, listener, decode);
        Message msg = new Message();
        if (output != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(output,
                        ((HmApplication) ToolkitApplication.getInstance()).getCharset());
                Logger.debug("MallDetailActivity", ">>>>>>>>> jsonObj" + jsonObj);
                // detailData is assigned before any message goes out because the handler reads it
                // when message 1 arrives.
                detailActivity.detailData = new MallDetailDataXmlConfig();
                ObjectSerializer.fill(jsonObj, detailActivity.detailData);

                if (detailActivity.detailData.getProductInfoItems() != null) {
                    msg.what = 1;

                    detailActivity.handler.sendMessage(msg);
                } else {
                    msg.what = 2;

                    detailActivity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // A parse failure is only printed and no message is sent, so the handler's case 2
                // does not run and the buttons keep their current state.
                e.printStackTrace();
            }
        }
        return decode;
    }
}
