/*
 * Network error callback for a SignInActivity request. Any failure shows a short network-error
 * toast built from the activity's network_error string, ignoring the status and exception. onEvent
 * is empty, so request events get no handling, and the screen texts and button stay unchanged.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class SignInFenErrorCallback extends NetCallbackAdapter {

    SignInFenErrorCallback(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    /** @see com.lorvero.hm.util.net.NetCallbackAdapter#onError */
    @Override
    public void onError(int status, Exception error, Object context) {
        Toast.makeText(this.signInActivity, this.signInActivity.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    /** @see com.lorvero.hm.util.net.NetCallbackAdapter#onEvent */
    @Override
    public void onEvent(Object sender, Object event) {
        
    }

    final SignInActivity signInActivity;
}
