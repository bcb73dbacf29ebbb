/*
 * Network callback for the order detail screen. It ignores successful events, and on any error it
 * shows a long toast with the generic network error text, without looking at the status code or
 * the exception.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class OrderDetailErrorListener extends NetCallbackAdapter {

    final OrderDetailActivity activity;

    OrderDetailErrorListener(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onEvent(Object extra, Object response) {

    }

    @Override
    public void onError(int statusCode, Exception error, Object extra) {
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.network_error),
                Toast.LENGTH_LONG).show();
    }
}
