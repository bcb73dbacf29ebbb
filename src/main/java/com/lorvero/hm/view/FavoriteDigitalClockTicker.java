/*
 * Updates a FavoriteDigitalClock once a second against the adjusted clock. It counts down to the
 * start time, then to the end time, both on the shared status drawable, and hides the clock once
 * both have passed. It reposts itself on the clock's handler until mTickerStopped is set.
 */
package com.lorvero.hm.view;

import android.os.SystemClock;
import android.view.View;

import com.lorvero.hm.sys.HmApplication;

class FavoriteDigitalClockTicker
    implements Runnable
{

    final FavoriteDigitalClock clock;

    FavoriteDigitalClockTicker(FavoriteDigitalClock favoritedigitalclock)
    {
        clock = favoritedigitalclock;
    }

    @Override
    public void run()
    {
        if (!clock.mTickerStopped)
        {
            // The value from getLastSyncTime is added to the device clock as an offset, so both
            // countdowns are measured against the adjusted time.
            long l = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
            long l1 = l / 1000L;
            long l2 = clock.endTime / 1000L;
            long l3 = (clock.startTime - l) / 1000L;
            long l4 = (clock.endTime - l) / 1000L;
            if (l3 > 0L)
            {
                clock.setVisibility(View.VISIBLE);
                clock.setText(FavoriteDigitalClock.dealStartTime(l3));
                clock.setBackgroundDrawable(FavoriteDigitalClock.statusDrawable);
            } else
            if (l4 > 0L)
            {
                clock.setVisibility(View.VISIBLE);
                clock.setText(FavoriteDigitalClock.dealEndTime(l4));
                clock.setBackgroundDrawable(FavoriteDigitalClock.statusDrawable);
            } else
            {
                // Once the end has passed, the clock is hidden and its text reset to zeros.
                clock.setVisibility(View.GONE);
                clock.setText("00:00:00");
            }
            clock.invalidate();
            long l5 = SystemClock.uptimeMillis();
            clock.mHandler.postAtTime(clock.mTicker, l5 + (1000L - l5 % 1000L));
        }
    }
}
