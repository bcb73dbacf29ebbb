package com.lorvero.hm.widgets;

import com.lorvero.app.R;

/**
 * One-second countdown tick; time is in seconds, is decremented before it is shown, and is then
 * rescheduled.
 */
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
		if (clockView.time>0L)
		{
			clockView.handler.postDelayed(this, 1000L);
		}
		else if (clockView.time==0L)
		{
			clockView.handler.postDelayed(this, 1000L);
			if (clockView.toEndTime>0)
			{
				clockView.time = clockView.toEndTime;
				clockView.tv_guess_index_to.setText(clockView.getResources().getString(R.string.guess_index_end));
			}
			else
			{
				// With time held at 1, the next tick reaches 0 again, so the listener is called on
				// every second tick.
				clockView.time = 1L;
				if (clockView.mClockListener!=null)
				{
					clockView.mClockListener.onClockFinished();
				}
			}
		}
	}
}
