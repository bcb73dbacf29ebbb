/*
 * On the dialog's result, submits the guess using the activity's userGuessPrice text parsed as a
 * float and the application's current product round. Text that cannot be parsed throws
 * NumberFormatException.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.sys.HmApplication;

import com.lorvero.hm.util.DialogHelper;

class ProductDetailPriceCallback implements DialogHelper.DialogCallback {

    final ProductDetailActivity.GuessMessageHandler owner;

    ProductDetailPriceCallback(ProductDetailActivity.GuessMessageHandler owner) {
        this.owner = owner;
    }


    @Override
    public void onResult() {
        owner.activity.submitGuessPrice(Float.parseFloat(owner.activity.userGuessPrice), HmApplication.getHmApplication().getDayProductRound());
    }

}
