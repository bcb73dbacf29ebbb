/*
 * Opens UserCenterActivity from the real-time guess screen through ActivityNavigator on every
 * click; the clicked view is not inspected.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.hm.util.ActivityNavigator;

class RealTimeGuessUserCenterClickListener implements View.OnClickListener {

    final RealTimeGuessActivity activity;

    RealTimeGuessUserCenterClickListener(RealTimeGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ActivityNavigator.startActivity(activity, UserCenterActivity.class);

    }
}
