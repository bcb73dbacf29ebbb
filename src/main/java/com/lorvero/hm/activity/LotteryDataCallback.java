/*
 * Receives the lottery configuration page, stores its items on the activity and signals the
 * activity's handler with message 32. The handler then picks up lotteryList on its own thread.
 */
package com.lorvero.hm.activity;

import android.os.Message;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.ProductLotteryXmlConfig;
import yjc.toolkit.data.Page;

class LotteryDataCallback implements DataCallback<ProductLotteryXmlConfig> {
    final LotteryActivity lotteryActivity;

    LotteryDataCallback(LotteryActivity lotteryActivity) {
        this.lotteryActivity = lotteryActivity;
    }

    @Override
    public void onData(Object source, Page<ProductLotteryXmlConfig> page) {
        Logger.debug("LotteryActivity", "onDataComplete");
        // A null page or null item list returns early, so lotteryList is left unchanged and the
        // handler gets no message.
        if (page == null || page.getItems() == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 32;
        lotteryActivity.lotteryList = page.getItems();
        lotteryActivity.handler.sendMessage(msg);
    }
}
