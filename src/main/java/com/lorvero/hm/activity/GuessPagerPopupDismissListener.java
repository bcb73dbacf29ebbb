/*
 * When the price-input popup closes, clears its reference, closes the title and outside popups as
 * well, and makes the guess-time button clickable again.
 */
package com.lorvero.hm.activity;

import android.widget.PopupWindow;

class GuessPagerPopupDismissListener implements PopupWindow.OnDismissListener {
    final GuessPagerActivity owner;

    GuessPagerPopupDismissListener(GuessPagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.inputPricePopup = null;
        owner.titlePopup.dismiss();
        // titlePopup and outsidePopup are dereferenced directly, so both must still be set when
        // this runs.
        owner.outsidePopup.dismiss();
        owner.guessTimeButton.setClickable(true);
    }
}
