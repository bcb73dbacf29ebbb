/*
 * Dialog callback whose onResult takes no action; the stored GuessHandler is never read.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper;

class GuessPagerEmptyCallback implements DialogHelper.DialogCallback {
    final GuessPagerActivity.GuessHandler owner;

    GuessPagerEmptyCallback(GuessPagerActivity.GuessHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult() {

    }
}
