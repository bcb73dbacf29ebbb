/*
 * Click listener that calls openLogistics on ShopOrderDetailActivity for any clicked view, without
 * looking at the view.
 */
package com.lorvero.hm.activity;

import android.view.View;

class ShopOrderDetailClickListener implements View.OnClickListener {

    ShopOrderDetailClickListener(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        this.shopOrderDetailActivity.openLogistics();
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
