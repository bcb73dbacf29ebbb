/*
 * Dialog result callback that finishes the lottery activity as soon as the dialog reports a
 * result.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper.DialogCallback;

class LotteryFinishCallback implements DialogCallback {
    final LotteryActivity lotteryActivity;

    LotteryFinishCallback(LotteryActivity lotteryActivity) {
        this.lotteryActivity = lotteryActivity;
    }

    @Override
    public void onResult() {
        lotteryActivity.finish();
    }
}
