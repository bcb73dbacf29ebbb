/*
 * Finishes the lottery activity whenever the dialog it is attached to is cancelled, so cancelling
 * the dialog also leaves the screen.
 */
package com.lorvero.hm.activity;

import android.content.DialogInterface;

class LotteryCancelListener implements DialogInterface.OnCancelListener {
    final LotteryActivity lotteryActivity;

    LotteryCancelListener(LotteryActivity lotteryActivity) {
        this.lotteryActivity = lotteryActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        lotteryActivity.finish();
    }
}
