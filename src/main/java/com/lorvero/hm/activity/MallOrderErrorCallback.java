/*
 * Network callback for the order-check screen. It does nothing on success events and, on any
 * error, shows a long network-error toast from the activity's string resources without looking at
 * the reason, exception or note.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class MallOrderErrorCallback extends NetCallbackAdapter {
    final MallCheckOrderActivity checkOrderActivity;
    MallOrderErrorCallback(MallCheckOrderActivity checkOrderActivity){
        this.checkOrderActivity = checkOrderActivity;
    }
    @Override
    public void onEvent(Object data, Object note) {
    }

    @Override
    public void onError(int reason, Exception e, Object note) {
        Toast.makeText(checkOrderActivity.getBaseContext(), checkOrderActivity.getString(R.string.network_error),
                Toast.LENGTH_LONG).show();
    }
}
