/*
 * Payment result listener for the order-check screen. Whatever the result code, it shows the
 * returned text as a short toast, then opens the shop order detail screen for the order id given
 * at construction.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.pay.PayResultListener;

class MallPayCallback implements PayResultListener {
    final MallCheckOrderActivity checkOrderActivity;
    private final String shopOrderId;

    MallPayCallback(MallCheckOrderActivity checkOrderActivity, String shopOrderId1) {
        this.checkOrderActivity = checkOrderActivity;
        shopOrderId = shopOrderId1;
    }

    @Override
    public void onPayResult(int resultCode, String msg, Object data) {
        Toast.makeText(checkOrderActivity.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
        ActivityNavigator.startActivity(checkOrderActivity, ShopOrderDetailActivity.class, "com.lorvero.hm.intent.extra.shopOrderId", shopOrderId);
    }
}
