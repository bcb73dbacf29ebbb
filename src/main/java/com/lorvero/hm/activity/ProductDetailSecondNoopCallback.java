/*
 * Dialog callback owned by the activity's KeypadClickListener. Its onResult is empty, so this
 * dialog's result leaves the guess unsubmitted.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper;

class ProductDetailSecondNoopCallback implements DialogHelper.DialogCallback {

    final ProductDetailActivity.KeypadClickListener owner;

    ProductDetailSecondNoopCallback(ProductDetailActivity.KeypadClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onResult() {

    }

}
