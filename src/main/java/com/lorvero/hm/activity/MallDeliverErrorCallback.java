/*
 * Status listener for the delivery address request on the order-check screen. Any status report,
 * whatever its code or note, shows a short network-error toast with the activity as context.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

class MallDeliverErrorCallback implements StatusListener<UserDeliverXmlConfig> {
    final MallCheckOrderActivity checkOrderActivity;
    MallDeliverErrorCallback(MallCheckOrderActivity checkOrderActivity){
        this.checkOrderActivity = checkOrderActivity;
    }
    @Override
    public void onStatus(Object o, int i, Object note) {
        Toast.makeText(checkOrderActivity, checkOrderActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();

    }
}
