/*
 * Click handler that opens GuessForecastHistoryListActivity from the owning
 * GuessForecastListActivity through ActivityNavigator, whichever view was clicked.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.hm.util.ActivityNavigator;

class GuessForecastListHistoryClickListener implements View.OnClickListener {
    final GuessForecastListActivity owner;

    GuessForecastListHistoryClickListener(GuessForecastListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(owner,
                GuessForecastHistoryListActivity.class);
    }
}
