/*
 * Runs about once a second for a FavoriteDigitalClock and shows, by the device clock, the
 * countdown to the start time, then the countdown to the end time, then the guess_end string. It
 * reposts itself on the clock's handler until mTickerStopped is set.
 */
package com.lorvero.hm.view;

import android.os.SystemClock;

import com.lorvero.app.R;

class CustomDigitalClockTicker
    implements Runnable
{

    final FavoriteDigitalClock clock;

    CustomDigitalClockTicker(FavoriteDigitalClock customdigitalclock)
    {
        clock = customdigitalclock;
    }

    @Override
    public void run()
    {
        if (!clock.mTickerStopped)
        {
            long l = System.currentTimeMillis();
            long l1 = l / 1000L;
            long l2 = clock.endTime / 1000L;
            // Integer division gives whole seconds and drops the fraction, so 1500 ms left gives
            // 1.
            long l3 = (clock.startTime - l) / 1000L;
            long l4 = (clock.endTime - l) / 1000L;
            if (l3 > 0L)
                clock.setText(FavoriteDigitalClock.dealStartTime(l3));
            else
            if (l4 > 0L)
                clock.setText(FavoriteDigitalClock.dealEndTime(l4));
            else
                clock.setText(FavoriteDigitalClock.context.getResources().getString(R.string.guess_end));
            clock.invalidate();
            long l5 = SystemClock.uptimeMillis();
            // Targets the next whole second of uptime: at 12345 ms it posts for 13000.
            clock.mHandler.postAtTime(clock.mTicker, l5 + (1000L - l5 % 1000L));
        }
    }
}
