/*
 * Click handler for sign-in. It opens SignInActivity only when AccountManager.requireLogin returns
 * true for the index activity. A false return ends the click without navigating.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;

class IndexGuessSignInClickListener implements View.OnClickListener {
    final IndexGuessActivity owner;

    IndexGuessSignInClickListener(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().requireLogin(owner)) {
            return;
        }

        ActivityNavigator.startActivity(owner, SignInActivity.class);
    }
}
