/*
 * Listener for the home index clock view. When the clock reports it has finished, it logs a debug
 * marker and calls resetRequest on IndexGuessActivity.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.widgets.HomeIndexClockView;

class IndexGuessClockViewEndListener implements HomeIndexClockView.ClockListener {
    final IndexGuessActivity owner;

    IndexGuessClockViewEndListener(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClockFinished() {
        Logger.debug("====timeEnd======", "1");
        owner.resetRequest();
    }
}
