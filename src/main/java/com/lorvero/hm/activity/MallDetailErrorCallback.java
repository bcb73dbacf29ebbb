/*
 * Network callback for the product detail screen. It does nothing on success events and shows a
 * long network-error toast on any error, without inspecting the reason, exception or note.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class MallDetailErrorCallback extends NetCallbackAdapter {
    final MallDetailActivity detailActivity;

    MallDetailErrorCallback(MallDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onEvent(Object data, Object note) {

    }

    @Override
    public void onError(int reason, Exception e, Object note) {
        Toast.makeText(detailActivity.getBaseContext(), detailActivity.getString(R.string.network_error),
                Toast.LENGTH_LONG).show();
    }
}
