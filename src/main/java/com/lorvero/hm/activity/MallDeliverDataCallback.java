/*
 * Fills the order-check screen's delivery address section from the user's saved address page. It
 * runs only while addressSelected is false and picks the entry marked with checkFirst 1, falling
 * back to the first entry. It records that address's id on the order's delivery form and shows the
 * consignee, mobile and formatted address. With no addresses it shows the empty-address layout
 * instead.
 */
package com.lorvero.hm.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lorvero.app.R;
import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserDeliverXmlConfig;
import yjc.toolkit.data.Page;

class MallDeliverDataCallback implements DataCallback<UserDeliverXmlConfig> {
    final MallCheckOrderActivity checkOrderActivity;
    MallDeliverDataCallback(MallCheckOrderActivity checkOrderActivity) {
        this.checkOrderActivity = checkOrderActivity;
    }

    @Override
    public void onData(Object o, Page<UserDeliverXmlConfig> page) {
        Logger.debug("MallCheckOrderActivity", "onDataComplete");
        // Once an address has been chosen, later page loads leave the shown selection and delivery
        // form untouched.
        if (!checkOrderActivity.addressSelected) {
            if (page == null || page.getItems() == null || page.getItems().isEmpty()) {
                checkOrderActivity.emptyAddressLayout.setVisibility(View.VISIBLE);
                checkOrderActivity.addressLayout.setVisibility(View.GONE);
                return;
            }

            // The loop does not stop at a match, so if several entries have checkFirst 1 the last
            // one wins.
            for (int i = 0; i < page.getItems().size(); i++) {
                if (page.getItems().get(i).getCheckFirst() == 1) {
                    checkOrderActivity.selectedAddress = page.getItems().get(i);
                }
            }
            // The list is non-empty here, so get(0) is safe.
            if (checkOrderActivity.selectedAddress == null) {
                checkOrderActivity.selectedAddress = page.getItems().get(0);
            }
            Logger.debug("MallCheckOrderActivity", "deliverXmlConfig:" + checkOrderActivity.selectedAddress.getAreaCode());
            checkOrderActivity.emptyAddressLayout.setVisibility(View.GONE);
            checkOrderActivity.addressLayout.setVisibility(View.VISIBLE);
            checkOrderActivity.orderFormDeliver.setDiId(checkOrderActivity.selectedAddress.getId());
            // The empty-string prefix makes a null consignee or mobile show as the text "null"
            // instead of throwing.
            checkOrderActivity.nameView.setText("" + checkOrderActivity.selectedAddress.getConsignee());
            checkOrderActivity.mobileView.setText("" + checkOrderActivity.selectedAddress.getMobile());
            SpannableString sp2 = new SpannableString("收货地址：" + checkOrderActivity.selectedAddress.getArea() + "  " + checkOrderActivity.selectedAddress.getAddr());
            // The colour span covers characters 0 to 5, which is exactly the fixed five-character
            // label in front of the area and street.
            sp2.setSpan(new ForegroundColorSpan(checkOrderActivity.getResources().getColor(R.color.color_g2)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            checkOrderActivity.addressView.setText(sp2);
        }
    }
}
