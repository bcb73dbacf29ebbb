/*
 * Handles the signed reply to the request for today's guess time slots and tells the pager
 * activity, through its handler, whether usable data arrived. The bytes pass through the base
 * class, are decoded as JSON in the application's charset, logged in pieces and deserialised into
 * a fresh TodayGuessTimeData stored on the activity. When both lists are non-empty and the first
 * slot exists, message 1 is sent at once and message 100 one second later. Otherwise message 2 is
 * sent. Parse failures are printed and send nothing.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import app.toolkit.util.JsonUtils;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ObjectSerializer;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.TodayGuessTimeData;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;

import org.json.JSONObject;

/**
 * 数据请求handler
 * 
 */
class GuessPagerTodayTimeResponseHandler extends
        SignedResponseHandler {
    final GuessPagerActivity owner;

    GuessPagerTodayTimeResponseHandler(GuessPagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public Object parseResult(byte[] urlData, NetTask2 context,
            ResultListener resultListener, Object object) {
        // From here on only the superclass output is used. A null return skips every step below
        // and the activity gets no message.
        urlData = (byte[]) super.parseResult(urlData, context,
                resultListener, object);

        Message message = new Message();
        JSONObject json = null;
        Logger.debug("-----今日竞猜时间段----urlData----", "" + urlData);
        try {
            if (urlData != null) {

                json = JsonUtils.parseJsonBytes(urlData,
                        ((HmApplication) HmApplication.getInstance()).getCharset());

                Logger.debug("-----今日竞猜时间段----json--1--", "" + json.toString());
                String jsonText = json.toString();
                // log the response in chunks of 1000 characters
                for (int i = 0; i <= jsonText.length() / 1000; i++) {
                    int start = i * 1000;
                    int end = (i + 1) * 1000;
                    // Clamps the last chunk. For a 2500-character text, i runs 0 to 2, giving
                    // 0–1000, 1000–2000 and 2000–2500. At exactly 2000 characters the third pass
                    // logs an empty substring.
                    end = end > jsonText.length() ? jsonText.length() : end;
                    Logger.debug("-----今日竞猜时间段----json-2---", "" + jsonText.substring(start, end));
                }
                // The new object replaces the activity's guessTimeData before it is checked, so
                // even a rejected reply overwrites the earlier data.
                owner.guessTimeData = new TodayGuessTimeData();
                ObjectSerializer.fromJson(json, owner.guessTimeData);
                // Both the guess-time list and the round-detail list must be non-null and
                // non-empty; failing either check sends message 2.
                if (owner.guessTimeData.getGuessTimeItems() != null
                        && owner.guessTimeData.getGuessTimeItems().size() > 0
                        && owner.guessTimeData.getDayProductRoundDetailItems() != null
                        && owner.guessTimeData.getDayProductRoundDetailItems().size() > 0) {

                    DayProductDetailXmlConfig detailXml = owner.guessTimeData.getGuessTimeItems()
                            .get(0);

                    // Success depends only on the first guess-time entry being non-null; a null
                    // first entry is treated like empty data.
                    if (detailXml != null) {
                        message.what = 1;
                        owner.handler.sendMessage(message);

                        Message message1 = new Message();
                        message1.what = 100;
                        // Sent with a 1000 ms delay, so the activity receives 100 after it has
                        // handled 1.
                        owner.handler.sendMessageDelayed(message1, 1000);
                    } else {
                        message.what = 2;
                        owner.handler.sendMessage(message);
                    }
                } else {
                    message.what = 2;
                    owner.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The incoming object is returned as is, whether parsing succeeded or not.
        return object;
    }
}
