/*
 * Dialog callback owned by the keypad click listener. On its result it creates a GuessSubmitter on
 * the pager activity's handler and submits the typed price with the current product, guess-time
 * data and the application's day product round.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.pager.data.GuessSubmitter;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.DialogHelper;

class GuessPagerSecondDataLoadCallback implements DialogHelper.DialogCallback {
    final GuessPagerActivity.KeypadClickListener owner;

    GuessPagerSecondDataLoadCallback(GuessPagerActivity.KeypadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult() {
        // A userGuessPrice that is not a valid float makes Float.parseFloat throw, so nothing is
        // submitted. 9, 10 and 11 are passed through unchanged.
        new GuessSubmitter(owner.activity, owner.activity.handler).submitGuess(
                Float.parseFloat(owner.activity.userGuessPrice), owner.activity.currentProduct,
                owner.activity.guessTimeData,
                HmApplication.getHmApplication().getDayProductRound(),
                9, 10,
                11);
    }
}
