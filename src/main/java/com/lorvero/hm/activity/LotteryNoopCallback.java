/*
 * Network callback for the lottery screen whose event and error handlers have empty bodies, so a
 * request using it has no visible effect here. The stored activity is never read.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class LotteryNoopCallback extends NetCallbackAdapter {
    final LotteryActivity lotteryActivity;

    LotteryNoopCallback(LotteryActivity lotteryActivity) {
        this.lotteryActivity = lotteryActivity;
    }

    @Override
    public void onEvent(Object data, Object note) {

    }

    @Override
    public void onError(int reason, Exception e, Object note) {

    }
}
