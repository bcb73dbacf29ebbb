/*
 * Click handler that opens UserCenterActivity from the index activity through ActivityNavigator,
 * whichever view was clicked.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.hm.util.ActivityNavigator;

class IndexGuessUserCenterClickListener implements View.OnClickListener {
    final IndexGuessActivity owner;

    IndexGuessUserCenterClickListener(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(owner, UserCenterActivity.class);
    }
}
