/*
 * Per-second countdown step for the clock view: it lowers the remaining time, reformats it, and
 * reposts itself on the view's handler while time remains. At zero it switches once to the second
 * countdown held in toEndTime, then reports completion to the clock listener.
 */
package com.lorvero.hm.widgets;

import com.lorvero.app.R;

class ClockTickRunnable implements Runnable
{
	final HomeIndexClockView clockView;

	ClockTickRunnable(HomeIndexClockView this_value)
	{
		super();
		clockView = this_value;
	}

	public void run()
	{
		HomeIndexClockView homeindexclockview = clockView;
		homeindexclockview.time = homeindexclockview.time - 1L;
		clockView.formatLongToTimeStr(clockView.time);
		// Example: time 2 becomes 1, is shown and reposted; the next run makes it 0 and enters the
		// zero branch. A time already below zero matches neither branch, so ticking stops without
		// a callback.
		if (clockView.time>0L)
		{
			clockView.handler.postDelayed(this, 1000L);
		}
		else if (clockView.time==0L)
		{
			if (clockView.toEndTime>0)
			{
				clockView.handler.postDelayed(this, 1000L);
				// Clearing toEndTime makes the next zero finish the countdown instead of starting
				// this phase again.
				clockView.time = clockView.toEndTime;
				clockView.toEndTime = 0;
				clockView.tv_guess_index_to.setText(clockView.getResources().getString(R.string.guess_index_end));
			}
			else
			{
				// Time is held at 1 and no further tick is scheduled, so the listener is called
				// once.
				clockView.time = 1L;
				if (clockView.mClockListener!=null)
				{
					clockView.mClockListener.onClockFinished();
				}
			}
		}
	}
}
