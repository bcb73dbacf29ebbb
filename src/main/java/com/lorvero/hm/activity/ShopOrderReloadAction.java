/*
 * Dialog callback whose result handler calls confirmReceipt on ShopOrderDetailActivity, so a
 * confirming choice in that dialog starts confirming receipt of the order.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper.DialogCallback;

class ShopOrderReloadAction implements DialogCallback {

    ShopOrderReloadAction(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }
    /** @see com.lorvero.hm.util.DialogHelper.DialogCallback#onResult */
    @Override
    public void onResult() {
        this.shopOrderDetailActivity.confirmReceipt();
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
