/*
 * KeypadClickListener's dialog callback that submits the guess. It parses userGuessPrice as a
 * float, throwing NumberFormatException on text that cannot be parsed, and submits it for the
 * application's current round.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.sys.HmApplication;

import com.lorvero.hm.util.DialogHelper;

class ProductDetailSecondPriceCallback implements DialogHelper.DialogCallback {

    final ProductDetailActivity.KeypadClickListener owner;

    ProductDetailSecondPriceCallback(ProductDetailActivity.KeypadClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onResult() {
        owner.activity.submitGuessPrice(Float.parseFloat(owner.activity.userGuessPrice), HmApplication.getHmApplication().getDayProductRound());
    }

}
