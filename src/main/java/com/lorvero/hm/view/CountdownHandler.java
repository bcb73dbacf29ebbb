/*
 * Counts a timer down on the handler's thread: each message with what 1 takes one interval off the
 * remaining time under the timer's lock, then finishes, schedules a shorter last step, or reports
 * a tick and schedules the next full interval.
 */
package com.lorvero.hm.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final CountDownTimerBase timer;

    CountdownHandler(CountDownTimerBase timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (timer) {
            if (msg.what == 1)

            {
                timer.remainingMillis = timer.remainingMillis - timer.intervalMillis;
                if (timer.remainingMillis <= 0L)
                    timer.onFinish();
                else
                if (timer.remainingMillis < timer.intervalMillis)
                    sendMessageDelayed(obtainMessage(1), timer.remainingMillis);
                else
                {
                    // Progress is the elapsed percent: total 10000 and remaining 7500 give 2500 *
                    // 100 / 10000 = 25.
                    timer.onTick(timer.remainingMillis, (int)(((timer.totalMillis - timer.remainingMillis) * 100L) / timer.totalMillis));
                    sendMessageDelayed(obtainMessage(1), timer.intervalMillis);
                }
            } else
            if (msg.what == 2);
        }
    }
}
