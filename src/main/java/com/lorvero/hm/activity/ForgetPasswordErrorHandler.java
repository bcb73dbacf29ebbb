/*
 * Reports failures of the forgotten-password network request. onError shows the shared
 * network_error string as a short toast on the owning activity and does not look at the code,
 * exception or data. onEvent ignores its arguments.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class ForgetPasswordErrorHandler extends NetCallbackAdapter {
    final ForgetPasswordActivity owner;

    ForgetPasswordErrorHandler(ForgetPasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, Exception exc, Object urlData) {
        Toast.makeText(owner.getBaseContext(),
                owner.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEvent(Object refType, Object result) {
    }
}
