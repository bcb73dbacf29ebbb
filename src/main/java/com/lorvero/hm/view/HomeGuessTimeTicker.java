/*
 * Updates a HomeGuessTimeClock once a second for one round, using the offset-adjusted clock.
 * Before the start it writes the upcoming round and count into curGuessLun and shows a start
 * countdown. Until the end it shows the time left and, guarded by isFirst, sends message 100 once.
 * After the end it shows guess_current_time_end or guess_time_end and, guarded by isFirst2, sends
 * message 99 once. It reposts itself on the clock's handler until mTickerStopped is set.
 */
package com.lorvero.hm.view;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;

class HomeGuessTimeTicker
    implements Runnable
{

    final HomeGuessTimeClock clock;

    HomeGuessTimeTicker(HomeGuessTimeClock homeguesstimeclock)
    {
        clock = homeguesstimeclock;
    }

    @Override
    public void run()
    {
        if (!clock.mTickerStopped)
        {
            long l = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
            long l1 = l / 1000L;
            long l2 = clock.endTime / 1000L;
            long l3 = (clock.startTime - l) / 1000L;
            long l4 = (clock.endTime - l) / 1000L;
            int i;
            // The count shown in curGuessLun comes from the round detail, or 0 when no detail is
            // loaded.
            if (clock.dayProductRoundDetailXmlConfig != null)
                i = clock.dayProductRoundDetailXmlConfig.getCount();
            else
                i = 0;
            // When countEndF is false, every phase is skipped and only guess_time_end is shown.
            if (clock.countEndF)
                if (l3 > 0L)
                {
                    // Before the start, nothing is written unless curGuessLun exists, because the
                    // clock's own text is also set inside this check.
                    if (clock.curGuessLun != null)
                    {
                        clock.curGuessLun.setText(clock.getResources().getString(R.string.which_willrap_amount, new Object[] {
                            ActivityNavigator.getTextForCode(1 + clock.num), Integer.valueOf(i)
                        }));
                        // Round 0 gets the guess_distance_start_time_f prefix, and later rounds
                        // get the guess_distance_start_time_next prefix.
                        if (clock.num == 0)
                            clock.setText((new StringBuilder()).append(HomeGuessTimeClock.context.getResources().getString(R.string.guess_distance_start_time_f)).append(HomeGuessTimeClock.dealStartTime(l3)).toString());
                        else
                            clock.setText((new StringBuilder()).append(HomeGuessTimeClock.context.getResources().getString(R.string.guess_distance_start_time_next)).append(HomeGuessTimeClock.dealStartTime(l3)).toString());
                    }
                } else
                if (l4 > 0L)
                {
                    // Message 100 carries the zero-based round in num, and isFirst is cleared even
                    // without a handler, so the notice fires only once.
                    if (clock.isFirst)
                    {
                        if (clock.handler != null)
                        {
                            Message message2 = clock.handler.obtainMessage();
                            message2.what = 100;
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("num", clock.num);
                            message2.setData(bundle1);
                            clock.handler.sendMessage(message2);
                        }
                        clock.isFirst = false;
                        if (clock.curGuessLun != null)
                            clock.curGuessLun.setText(clock.getResources().getString(R.string.which_raping_amount, new Object[] {
                                ActivityNavigator.getTextForCode(1 + clock.num), Integer.valueOf(i)
                            }));
                    }
                    clock.setText((new StringBuilder()).append(clock.getResources().getString(R.string.guess_distance_end_time)).append(HomeGuessTimeClock.dealEndTime(l4)).toString());
                } else
                {
                    // The text for a finished round uses the one-based round number, so num 0
                    // shows 1.
                    String s = (new StringBuilder("\u7B2C")).append(1 + clock.num).append("\u8F6E").append(HomeGuessTimeClock.context.getResources().getString(R.string.guess_current_time_end)).toString();
                    // On the last round, for example totalNum 3 and num 2, guess_time_end replaces
                    // the per-round text.
                    if (clock.totalNum == 1 + clock.num)
                        s = HomeGuessTimeClock.context.getResources().getString(R.string.guess_time_end);
                    // Message 99 carries the next round's index, 1 + num, and curGuessLun gets the
                    // ended text only on this first pass.
                    if (clock.isFirst2)
                    {
                        if (clock.handler != null)
                        {
                            Message message1 = clock.handler.obtainMessage();
                            message1.what = 99;
                            Bundle bundle = new Bundle();
                            bundle.putInt("num", 1 + clock.num);
                            message1.setData(bundle);
                            clock.handler.sendMessage(message1);
                        }
                        clock.isFirst2 = false;
                        if (clock.curGuessLun != null)
                            clock.curGuessLun.setText(s);
                    }
                    clock.setText(s);
                }
            else
            {
                clock.setText(HomeGuessTimeClock.context.getResources().getString(R.string.guess_time_end));
            }
            clock.invalidate();
            long l5 = SystemClock.uptimeMillis();
            // Aligns the repost to the next whole second of uptime.
            clock.mHandler.postAtTime(clock.mTicker, l5 + (1000L - l5 % 1000L));
        }
    }
}
