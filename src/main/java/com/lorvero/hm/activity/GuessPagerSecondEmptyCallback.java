/*
 * Dialog callback for the keypad listener whose onResult does nothing; the stored owner is not
 * used.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper;

class GuessPagerSecondEmptyCallback implements DialogHelper.DialogCallback {
    final GuessPagerActivity.KeypadClickListener owner;

    GuessPagerSecondEmptyCallback(GuessPagerActivity.KeypadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult() {

    }
}
