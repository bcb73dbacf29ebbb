/*
 * Sets the activity's titlePopup to null on dismissal, so code that checks titlePopup for null
 * does not dismiss it a second time.
 */
package com.lorvero.hm.activity;

import android.widget.PopupWindow;

class ProductDetailPopupNullifyListener implements PopupWindow.OnDismissListener {

    final ProductDetailActivity activity;

    ProductDetailPopupNullifyListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titlePopup = null;
    }
}
