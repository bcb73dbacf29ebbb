/*
 * Dialog callback for ShopOrderDetailActivity that does nothing when its dialog result fires,
 * leaving the order and the screen as they were.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper.DialogCallback;

class ShopOrderNoOpAction implements DialogCallback {

    ShopOrderNoOpAction(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }

    /** @see com.lorvero.hm.util.DialogHelper.DialogCallback#onResult */
    @Override
    public void onResult() {
        // no op
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
