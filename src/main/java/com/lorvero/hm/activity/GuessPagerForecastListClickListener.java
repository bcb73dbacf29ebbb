/*
 * Click handler that starts GuessForecastListActivity from the guess pager activity with a plain
 * explicit Intent that carries no extras or flags.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.view.View;

class GuessPagerForecastListClickListener implements View.OnClickListener {
    final GuessPagerActivity owner;

    GuessPagerForecastListClickListener(GuessPagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, GuessForecastListActivity.class);
        owner.startActivity(intent);
    }
}
