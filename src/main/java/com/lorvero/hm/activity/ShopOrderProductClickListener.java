/*
 * Item click listener for the product list of ShopOrderDetailActivity. It opens MallDetailActivity
 * for a product of the loaded order, passing that product's id as a string extra.
 */
package com.lorvero.hm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.util.ActivityNavigator;

class ShopOrderProductClickListener implements AdapterView.OnItemClickListener {

    ShopOrderProductClickListener(ShopOrderDetailActivity shopOrderDetailActivity) {
        this.shopOrderDetailActivity = shopOrderDetailActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing until orderData has been loaded and holds at least one product.
        if (null != this.shopOrderDetailActivity.orderData
                && null != this.shopOrderDetailActivity.orderData.getProductInfoItems()
                && this.shopOrderDetailActivity.orderData.getProductInfoItems().size() > 0) {
            // The first product's id is used whatever row was tapped. For example, tapping row 3
            // still opens the product at index 0.
            String productId = String.valueOf(this.shopOrderDetailActivity.orderData
                    .getProductInfoItems().get(0).getId());
            ActivityNavigator.startActivity(this.shopOrderDetailActivity,
                    MallDetailActivity.class, "com.lorvero.hm.intent.extra.inId", productId);

        }
    }

    final ShopOrderDetailActivity shopOrderDetailActivity;

}
