/*
 * UI-thread step of the image auto-scroll that moves the scroller one page forward from its
 * current item.
 */
package com.lorvero.hm.widgets;

class ImgAutoScrollRunnable implements Runnable
{

	final ImgAutoScrollTask task;

	ImgAutoScrollRunnable(ImgAutoScrollTask this_value)
	{
		super();
		task = this_value;
	}

	public void run()
	{
		task.scroll.setCurrentItem(task.scroll.getCurrentItem() + 1);
	}
}
