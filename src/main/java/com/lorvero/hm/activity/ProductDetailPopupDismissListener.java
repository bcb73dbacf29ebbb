package com.lorvero.hm.activity;

import android.widget.PopupWindow;

/**
 * When the keypad popup closes, also closes the title and outside popups and lets the guess button
 * be pressed again.
 */
class ProductDetailPopupDismissListener implements PopupWindow.OnDismissListener {

    final ProductDetailActivity activity;

    ProductDetailPopupDismissListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.keypadPopup = null;
        // The title or outside popup may already be cleared to null by its own dismiss listener.
        if (activity.titlePopup != null) {
            activity.titlePopup.dismiss();
        }
        if (activity.outsidePopup != null) {
            activity.outsidePopup.dismiss();
        }
        activity.guessButton.setClickable(true);
    }
}
