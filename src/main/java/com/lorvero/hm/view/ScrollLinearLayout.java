package com.lorvero.hm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 按屏滚动的LinearLayout
 * 
 */
@SuppressLint("NewApi")
public class ScrollLinearLayout extends LinearLayout {
	private static final int INVALID_SCREEN = -1;
	private static final int ANIMATION_SCREEN_SET_DURATION_MILLIS = 500;
	private int mCurrentScreen;
	private int mNextScreen;
	private boolean mFirstLayout = true;
	private int mLastSeenLayoutWidth = -1;
	Scroller mScroller;

	public ScrollLinearLayout(Context context) {
		super(context);
		_init();
	}

	public ScrollLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init();
	}

	public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_init();
	}

	private void _init() {
		mScroller = new Scroller(getContext());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		// Both specs must be EXACTLY, since each child is measured with the same specs to fill one
		// screen.
		if (widthSpecMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ViewSwitcher can only be used in EXACTLY mode.");
		}

		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightSpecMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ViewSwitcher can only be used in EXACTLY mode.");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}

		// The first measure jumps straight to the current screen with no animation.
		if (mFirstLayout) {
			scrollTo(mCurrentScreen * widthSpecSize, 0);
			mFirstLayout = false;
		} else if (widthSpecSize != mLastSeenLayoutWidth) { // Width has
			// changed
			int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			// Recalculate the width and scroll to the right position to be sure
			// we're in the right place in the event that we had a rotation that
			// didn't result in an activity restart. Without
			// this you can end up between two pages after a rotation.

			mNextScreen = Math.max(0, Math.min(getCurrentScreen(), getChildCount() - 1));
			// Uses the display width, not the measured width, so the page lines up only when the
			// layout fills the display.
			final int newX = mNextScreen * width;
			final int delta = newX - getScrollX();
			// Zero duration snaps to the page in one step after a width change.
			mScroller.startScroll(getScrollX(), 0, delta, 0, 0);
		}

		mLastSeenLayoutWidth = widthSpecSize;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	/**
	 * The index is clamped into the child range; the scroll animates over 500 ms.
	 */
	public void snapToScreen(int whichScreen) {
		mNextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		final int newX = mNextScreen * getWidth();
		final int delta = newX - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, ANIMATION_SCREEN_SET_DURATION_MILLIS);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Keep on drawing until the animation has finished.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			// The new screen is now on the screen.
			// Set the index of the current screen.
			mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
			mNextScreen = INVALID_SCREEN;
		}
	}
}
