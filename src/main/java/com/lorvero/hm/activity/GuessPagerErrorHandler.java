/*
 * Network-failure callback for the guess pager. onError first dismisses the activity's progress
 * dialog, then toasts the network_error string. onEvent ignores its arguments.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class GuessPagerErrorHandler extends NetCallbackAdapter {
    final GuessPagerActivity owner;

    GuessPagerErrorHandler(GuessPagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, Exception exc, Object urlData) {
        // progressDialog is dereferenced without a null check, so it must exist before any error
        // arrives.
        owner.progressDialog.dismiss();
        Toast.makeText(owner, owner.getResources().getString(R.string.network_error), 1000).show();
    }

    @Override
    public void onEvent(Object refType, Object result) {
    }
}
