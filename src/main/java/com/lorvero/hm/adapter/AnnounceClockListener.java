package com.lorvero.hm.adapter;

import com.lorvero.hm.view.CustomDigitalClock;

/**
 * Holds its adapter, but the clock event is ignored.
 */
class AnnounceClockListener implements CustomDigitalClock.ClockListener{
    final AnnounceProductListAdapter adapter;

    AnnounceClockListener(AnnounceProductListAdapter announceProductListAdapter) {

        super();
        this.adapter = announceProductListAdapter;
    }

    @Override
    public void onClockEvent() {
    }

}
