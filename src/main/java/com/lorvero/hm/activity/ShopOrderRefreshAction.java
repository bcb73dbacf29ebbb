/*
 * Dialog callback whose result handler calls cancelOrder on ShopOrderDetailActivity, so a
 * confirming choice in that dialog starts cancelling the current order.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper.DialogCallback;

class ShopOrderRefreshAction implements DialogCallback {

    ShopOrderRefreshAction(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }
    /** @see com.lorvero.hm.util.DialogHelper.DialogCallback#onResult */
    @Override
    public void onResult() {
        this.shopOrderDetailActivity.cancelOrder();
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
