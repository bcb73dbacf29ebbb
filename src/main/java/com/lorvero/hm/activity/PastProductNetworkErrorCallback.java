/*
 * Reports any failed past-product request with a short network error toast built from the
 * activity's base context. Successful events do nothing.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class PastProductNetworkErrorCallback extends NetCallbackAdapter {

    final PastProductActivity activity;

    PastProductNetworkErrorCallback(PastProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object extra, Object response) {

    }

    @Override
    public void onError(int statusCode, Exception error, Object extra) {
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }
}
