/*
 * Decodes the signed lottery-draw response and posts the first result message's text to the
 * lottery activity's handler. The parent decode yields the body bytes, which are parsed as JSON
 * with the application charset and filled into a ResultDataXmlConfig.
 */
package com.lorvero.hm.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.SignedResponseHandler;
import com.lorvero.hm.xml.MessageXmlConfig;
import com.lorvero.hm.xml.ResultDataXmlConfig;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

class LotteryResultCallback extends SignedResponseHandler {
    final LotteryActivity lotteryActivity;

    LotteryResultCallback(LotteryActivity lotteryActivity) {
        this.lotteryActivity = lotteryActivity;
    }

    @Override
    public Object decode(byte[] raw, NetTask2 task, ResultListener listener, Object decode) {
        // super.decode must return a byte array or null. With null, nothing is parsed or posted,
        // and the incoming decode argument is returned as is.
        byte[] output = (byte[]) super.decode(raw, task, listener, decode);
        Message msg = new Message();
        ContentValues cv = new ContentValues();

        if (output != null) {
            try {
                JSONObject jsonObj = JsonUtils.parseJsonBytes(output,
                        ((HmApplication) HmApplication.getInstance()).getCharset());
                System.out.println("=============抽奖结果=======jsonObj==" + jsonObj.toString());
                ResultDataXmlConfig data = new ResultDataXmlConfig();
                ObjectSerializer.fill(jsonObj, data);
                if (data.getResult() != null) {
                    MessageXmlConfig message = data.getResult().get(0);
                    msg.what = 16;
                    Bundle bundle = new Bundle();
                    bundle.putString("lottery_result_info", message.getMessage());
                    msg.setData(bundle);
                    // Message 16 carries the text under the key lottery_result_info and is
                    // delivered 2000 ms later rather than at once.
                    lotteryActivity.handler.sendMessageDelayed(msg, 2000);
                }

            } catch (Exception e) {
                // A parse failure, or an empty result list failing in get(0), is only printed, and
                // the activity then receives no message.
                e.printStackTrace();
            }

        }
        return decode;
    }
}
