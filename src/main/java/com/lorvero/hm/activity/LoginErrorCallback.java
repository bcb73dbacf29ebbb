/*
 * Network callback for the login screen. It does nothing on success events and shows a short
 * network-error toast when a request reports an error.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class LoginErrorCallback extends NetCallbackAdapter {
    final LoginActivity loginActivity;

    LoginErrorCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onEvent(Object data, Object note) {

    }

    @Override
    public void onError(int reason, Exception e, Object note) {
        // The toast text comes from the activity's string resources; the reason, exception and
        // note are not inspected.
        Toast.makeText(loginActivity.getBaseContext(), loginActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();

    }
}
