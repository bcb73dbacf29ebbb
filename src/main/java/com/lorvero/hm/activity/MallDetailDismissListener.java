/*
 * Popup dismiss listener that calls dismiss on the detail activity's current priceInputPopup; the
 * field must be non-null when this runs.
 */
package com.lorvero.hm.activity;

import android.widget.PopupWindow;

class MallDetailDismissListener implements PopupWindow.OnDismissListener {
    final MallDetailActivity detailActivity;
    MallDetailDismissListener(MallDetailActivity detailActivity){
        this.detailActivity = detailActivity;
    }
    @Override
    public void onDismiss() {
        detailActivity.priceInputPopup.dismiss();
    }
}
