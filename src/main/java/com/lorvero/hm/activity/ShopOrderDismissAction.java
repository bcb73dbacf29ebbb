/*
 * Dialog callback for ShopOrderDetailActivity whose result handler takes no action, leaving the
 * order and the screen unchanged.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper.DialogCallback;

class ShopOrderDismissAction implements DialogCallback {

    ShopOrderDismissAction(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }
    /** @see com.lorvero.hm.util.DialogHelper.DialogCallback#onResult */
    @Override
    public void onResult() {
        // no op
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
