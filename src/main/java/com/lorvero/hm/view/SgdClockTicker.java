/*
 * Updates an SGDGuessTimeClock's text once a second from its start and end times, then posts the
 * clock's mTicker for the next whole second. When countEndF is false, the text is pinned to the
 * guess-ended string. Otherwise the text shows time until start, then time until end, then the
 * ended string.
 */
package com.lorvero.hm.view;

import android.os.SystemClock;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;

class SgdClockTicker implements Runnable {
	final SGDGuessTimeClock clock;
	
	SgdClockTicker(SGDGuessTimeClock clock){
		this.clock = clock;
	}
	
	@Override
	public void run() {
		// Returning here also skips the repost, which is what ends the tick loop.
		if (clock.mTickerStopped)
			return;

		long now = HmApplication.getHmApplication().getLastSyncTime()
				+ System.currentTimeMillis();
		long currentTime = now / 1000L;
		long endTime2 = clock.endTime / 1000L;
		// Millisecond gaps are truncated to whole seconds, so with 900 ms before start beforeStart
		// is 0 and the in-progress text already shows.
		long beforeStart = (clock.startTime - now) / 1000L;
		long beforeEnd = (clock.endTime - now) / 1000L;
		if (clock.countEndF) {
			if (beforeStart > 0) {
				// 非进行中的产品
				clock.setText(new StringBuilder().append(SGDGuessTimeClock.context.getResources().getString(
						R.string.other))
						.append(SGDGuessTimeClock.dealStartTime(beforeStart)).toString());
			} else if (beforeEnd > 0) {
				// 进行中
				clock.setText(new StringBuilder()
						.append(SGDGuessTimeClock.context.getResources().getString(
								R.string.remian_time))
						.append(SGDGuessTimeClock.dealEndTime(beforeEnd)).toString());
			} else {
				clock.setText(SGDGuessTimeClock.context.getResources().getString(
						R.string.guess_end));
			}
		} else {
			clock.setText(SGDGuessTimeClock.context.getResources().getString(
					R.string.guess_end));
		}
		clock.invalidate();
		long now1 = SystemClock.uptimeMillis();
		// Aligns to whole uptime seconds: at 12345 ms the next run is at 13000, and at exactly
		// 13000 it is at 14000.
		long next = now1 + (1000 - now1 % 1000);
		clock.mHandler.postAtTime(clock.mTicker, next);
	}
}
