/*
 * Clears the activity's outsidePopup reference when that popup is dismissed, so later null checks
 * treat it as already closed.
 */
package com.lorvero.hm.activity;

import android.widget.PopupWindow;

class ProductDetailPopupClearListener implements PopupWindow.OnDismissListener {

    final ProductDetailActivity activity;

    ProductDetailPopupClearListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.outsidePopup = null;
    }
}
