/*
 * Payment result listener for ShopOrderDetailActivity. It shows the result text as a short toast
 * and then runs initTitleBar on the activity again. The error code and context are not checked, so
 * success and failure take the same path.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.hm.util.pay.PayResultListener;

class ShopOrderPayResultCallback implements PayResultListener {

    ShopOrderPayResultCallback(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }
    /** @see com.lorvero.hm.util.pay.PayResultListener#onPayResult */
    @Override
    public void onPayResult(int payerror, String resultStr, Object context) {
        Toast.makeText(this.shopOrderDetailActivity.getBaseContext(), resultStr, Toast.LENGTH_SHORT)
        .show();
        this.shopOrderDetailActivity.initTitleBar();
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
