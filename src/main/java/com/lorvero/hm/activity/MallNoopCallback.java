/*
 * Network callback for the order-check screen whose event and error handlers have empty bodies, so
 * requests using it produce no visible effect here. The stored activity is never read.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class MallNoopCallback extends NetCallbackAdapter {
    final MallCheckOrderActivity checkOrderActivity;
    MallNoopCallback(MallCheckOrderActivity checkOrderActivity){
        this.checkOrderActivity = checkOrderActivity;
    }
    @Override
    public void onEvent(Object data, Object note) {

    }

    @Override
    public void onError(int reason, Exception e, Object note) {

    }
}
