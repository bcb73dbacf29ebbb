package com.lorvero.hm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager for use inside another scrolling or paging view: while a finger is on it the parents
 * may not take the touch over, and a tap that did not move is reported as a single touch.
 */
public class ChildViewPager extends ViewPager {
	private final int touchSlop;
	private float downX, downY;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// From the down onward the parents cannot intercept this gesture, so a sideways swipe
			// pages this pager and does not scroll a parent.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// The hold is released on up and on cancel, so the parents can take over the next
			// gesture.
			getParent().requestDisallowInterceptTouchEvent(false);
			// The touch counts as a tap when it moved less than the touch slop on both axes since
			// the down.
			if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// The pager still handles every event itself, taps included.
		return super.onTouchEvent(event);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		onSingleTouchListener = listener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
