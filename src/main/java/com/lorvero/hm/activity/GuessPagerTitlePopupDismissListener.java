/*
 * Dismiss listener that sets the activity's titlePopup to null once that popup closes, releasing
 * the reference.
 */
package com.lorvero.hm.activity;

import android.widget.PopupWindow;

class GuessPagerTitlePopupDismissListener implements PopupWindow.OnDismissListener {
    final GuessPagerActivity owner;

    GuessPagerTitlePopupDismissListener(GuessPagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.titlePopup = null;
    }
}
