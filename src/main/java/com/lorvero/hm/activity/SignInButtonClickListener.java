/*
 * Sign-in button listener that SignInHandler attaches only when today's points are unclaimed. A
 * click calls sendSignIn on the activity.
 */
package com.lorvero.hm.activity;

import android.view.View;

class SignInButtonClickListener implements View.OnClickListener {

    SignInButtonClickListener(SignInHandler signInHandler) {
        this.signInHandler = signInHandler;
    }

    @Override
    public void onClick(View v) {
        this.signInHandler.signInActivity.sendSignIn();

    }

    final SignInHandler signInHandler;

}
