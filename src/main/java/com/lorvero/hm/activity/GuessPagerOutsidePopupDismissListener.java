/*
 * Dismiss listener that clears the activity's outsidePopup field once that popup closes, so the
 * activity stops holding the closed window.
 */
package com.lorvero.hm.activity;

import android.widget.PopupWindow;

class GuessPagerOutsidePopupDismissListener implements PopupWindow.OnDismissListener {
    final GuessPagerActivity owner;

    GuessPagerOutsidePopupDismissListener(GuessPagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.outsidePopup = null;
    }
}
