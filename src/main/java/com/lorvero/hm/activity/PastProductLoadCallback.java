/*
 * Parses the past-products response into a fresh PastTabDataXmlConfig on the activity and tells
 * the activity's handler whether any tab items came back. what 1 means a non-null item list and
 * what 2 a null one. A decoding or mapping exception is only logged, so no message is sent.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.PastTabDataXmlConfig;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;
import app.toolkit.util.NetTask2;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;

class PastProductLoadCallback extends SignedResponseHandler {

    final PastProductActivity activity;

    PastProductLoadCallback(PastProductActivity activity) {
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
                        ((HmApplication) ToolkitApplication.getInstance()).getCharset());

                // The activity field is swapped before deserialization, so when the handler
                // processes what 1 it sees the newly filled object.
                activity.tabData = new PastTabDataXmlConfig();

                ObjectSerializer.deserialize(jsonObj, activity.tabData);
                if (activity.tabData.getPastTabItems() != null) {
                    msg.what = 1;
                    activity.handler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    activity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Returns extra unchanged, whatever the outcome.
        return extra;
    }
}
