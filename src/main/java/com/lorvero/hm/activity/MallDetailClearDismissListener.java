/*
 * When the price input popup is dismissed, clears the detail activity's reference to it, leaving
 * priceInputPopup null until another popup is assigned.
 */
package com.lorvero.hm.activity;

import android.widget.PopupWindow;

class MallDetailClearDismissListener implements PopupWindow.OnDismissListener {
    final MallDetailActivity detailActivity;
    MallDetailClearDismissListener(MallDetailActivity detailActivity){
        this.detailActivity = detailActivity;
    }

    @Override
    public void onDismiss() {
        detailActivity.priceInputPopup = null;
    }
}
