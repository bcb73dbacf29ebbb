package com.lorvero.hm.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.lorvero.hm.util.Logger;

import java.lang.reflect.Field;

/**
 * Scroller that runs every page change of a ViewPager in a set time, whatever distance the pager
 * asks for.
 */
public class FixedSpeedScroller extends Scroller {
	private int mDuration = 250;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	/**
	 * Puts this scroller in place of the pager's own one; the pager has no setter for it, so its
	 * private field is replaced. If that fails the pager keeps its own scroller.
	 */
	public void attachToPager(ViewPager pager, int duration) {
		// The duration is set before the swap, so the first scroll after it already takes the new
		// time.
		mDuration = duration;
		try {
			// The name must match the private field of the support ViewPager. If the lookup fails,
			// the exception is logged and nothing else happens.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, this);
		} catch (Exception e) {
			Logger.debug("FixedSpeedScroller", "cannot set the pager's scroller", e);
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Every scroll takes mDuration, 250 ms unless attachToPager set another, whatever duration
		// the pager asks for.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
