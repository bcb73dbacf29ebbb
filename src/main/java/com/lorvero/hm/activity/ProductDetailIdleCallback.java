/*
 * Network callback for the product detail screen whose success and error hooks are both empty, so
 * a request using it gets no feedback either way.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class ProductDetailIdleCallback extends NetCallbackAdapter {

    final ProductDetailActivity activity;

    ProductDetailIdleCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onEvent(Object extra, Object response) {

    }

    @Override
    public void onError(int statusCode, Exception error, Object extra) {

    }
}
