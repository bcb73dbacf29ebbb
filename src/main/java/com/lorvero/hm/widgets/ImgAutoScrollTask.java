/*
 * Timer task that posts the one-page advance to the UI thread on each tick; the scroller's context
 * must be an Activity.
 */
package com.lorvero.hm.widgets;

import android.app.Activity;

import java.util.TimerTask;

class ImgAutoScrollTask extends TimerTask
{

	final MyImgScroll scroll;

	ImgAutoScrollTask(MyImgScroll this_value)
	{
		super();
		scroll = this_value;
	}

	public void run()
	{
		((Activity) scroll.mcontext).runOnUiThread(new ImgAutoScrollRunnable(this));
	}
}
