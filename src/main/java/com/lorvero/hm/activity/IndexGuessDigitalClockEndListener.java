/*
 * Listener for the home index digital clock. When the target time is reached, it logs a debug
 * marker and asks IndexGuessActivity to reset its request.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.view.HomeIndexDigitalClock;

class IndexGuessDigitalClockEndListener implements HomeIndexDigitalClock.TimeReachedListener {
    final IndexGuessActivity owner;

    IndexGuessDigitalClockEndListener(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeReached() {
        Logger.debug("====timeEnd======", "1");
        owner.resetRequest();
    }
}
