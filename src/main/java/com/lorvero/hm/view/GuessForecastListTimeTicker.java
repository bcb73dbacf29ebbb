/*
 * Refreshes a GuessForecastListTimeClock once a second against the offset-adjusted clock. Before
 * the start it counts down to the start with status 1, before the end it counts down to the end
 * with status 2, and after that it shows guess_time_end with status 3. It reposts itself, aligned
 * to the next whole uptime second, until mTickerStopped is set.
 */
package com.lorvero.hm.view;

import android.os.SystemClock;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;

class GuessForecastListTimeTicker
    implements Runnable
{

    final GuessForecastListTimeClock clock;

    GuessForecastListTimeTicker(GuessForecastListTimeClock guessforecastlisttimeclock)
    {
        clock = guessforecastlisttimeclock;
    }

    @Override
    public void run()
    {
        if (!clock.mTickerStopped)
        {
            long l = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
            long l1 = l / 1000L;
            long l2 = clock.endTime / 1000L;
            // Division truncates to whole seconds, so 999 ms before the start gives 0 and the
            // clock already moves on to the end countdown.
            long l3 = (clock.startTime - l) / 1000L;
            long l4 = (clock.endTime - l) / 1000L;
            if (l3 > 0L)
            {
                clock.setText(GuessForecastListTimeClock.dealStartTime(l3));
                clock.changeStatus(1);
            } else
            if (l4 > 0L)
            {
                clock.setText(GuessForecastListTimeClock.dealEndTime(l4));
                clock.changeStatus(2);
            } else
            {
                String s = GuessForecastListTimeClock.context.getResources().getString(R.string.guess_time_end);
                clock.setText(s);
                clock.changeStatus(3);
            }
            clock.invalidate();
            long l5 = SystemClock.uptimeMillis();
            clock.mHandler.postAtTime(clock.mTicker, l5 + (1000L - l5 % 1000L));
        }
    }
}
