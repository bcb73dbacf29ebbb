/*
 * Network error callback for the confirm-receipt request of ShopOrderDetailActivity. Any failure,
 * whatever its status or exception, shows a long network-error toast. The onEvent override is
 * empty, so events from this request get no handling here.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class ShopOrderConfirmErrorCallback extends NetCallbackAdapter {

    ShopOrderConfirmErrorCallback(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }
    /** @see com.lorvero.hm.util.net.NetCallbackAdapter#onError */
    @Override
    public void onError(int status, Exception error, Object context) {
        Toast.makeText(this.shopOrderDetailActivity.getBaseContext(), this.shopOrderDetailActivity
                .getString(R.string.network_error), Toast.LENGTH_LONG).show();
    }
    /** @see com.lorvero.hm.util.net.NetCallbackAdapter#onEvent */
    @Override
    public void onEvent(Object sender, Object event) {
        
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
