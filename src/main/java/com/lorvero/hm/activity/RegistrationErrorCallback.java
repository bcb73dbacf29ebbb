/*
 * Shows a short network error toast from the activity's base context whenever a registration
 * request fails. Success events do nothing here, and the error details are not used.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class RegistrationErrorCallback extends NetCallbackAdapter {

    final RegistrationActivity activity;

    RegistrationErrorCallback(RegistrationActivity activity) {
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
