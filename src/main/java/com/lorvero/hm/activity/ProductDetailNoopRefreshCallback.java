/*
 * Dialog callback held by the activity's GuessMessageHandler. Its onResult is empty, so this
 * dialog's result triggers no action.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper;

class ProductDetailNoopRefreshCallback implements DialogHelper.DialogCallback {

    final ProductDetailActivity.GuessMessageHandler owner;

    ProductDetailNoopRefreshCallback(ProductDetailActivity.GuessMessageHandler owner) {
        this.owner = owner;
    }


    @Override
    public void onResult() {

    }

}
