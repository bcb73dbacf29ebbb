/*
 * A clock callback bound to an AnnounceProductListAdapter. onClockUpdate has an empty body, so
 * each clock update leaves the adapter untouched.
 */
package com.lorvero.hm.adapter;

import com.lorvero.hm.view.FavoriteDigitalClock;

class AnnounceClockListener implements FavoriteDigitalClock.ClockListener{
    final AnnounceProductListAdapter adapter;

    AnnounceClockListener(AnnounceProductListAdapter announceProductListAdapter) {

        super();
        this.adapter = announceProductListAdapter;
    }

    @Override
    public void onClockUpdate() {
    }

}
