package com.lorvero.hm.widgets;

/**
 * Advances to the next page with animation every autoInterval milliseconds until its callbacks
 * are removed from the handler.
 */
class PagerAutoScrollRunnable implements Runnable
{

	final ImagePagerView imagePager;

	PagerAutoScrollRunnable(ImagePagerView this_value)
	{
		super();
		imagePager = this_value;
	}

	public void run()
	{
		imagePager.pager.setCurrentItem(imagePager.pager.getCurrentItem() + 1, true);
		imagePager.handler.postDelayed(this, imagePager.autoInterval);
	}
}
