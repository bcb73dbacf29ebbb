/*
 * A ViewPager that advances itself on a java.util.Timer. start records the context, page count and
 * interval. With more than one page it builds the dot row in the given layout. With a nonzero
 * interval as well, it installs a FixedSpeedScroller with a 1000 ms duration, starts the timer and
 * pauses it while a finger is down. Attaching restarts the timer only if start enabled it, and
 * detaching cancels it.
 */
package com.lorvero.hm.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvero.app.R;

import java.util.List;
import java.util.Timer;

public class MyImgScroll extends ViewPager {
	
	/**
	 * 滑动时间间隔
	 */
	int mScrollTime = 0;
	/**
	 * page数量集合
	 */
	List<View> mListViews;
	/**
	 * A fresh Timer is created on each start; stopTimer cancels it and clears the reference.
	 */
	Timer timer;
	Context mcontext;
	int oldIndex = 0;
	int curIndex = 0;
	/**
	 * Defaults to 1 so an attach before start never launches the timer.
	 */
	int size = 1;
	boolean isStart = false;
	private static final int DURATION = 1000;

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isStart && mScrollTime != 0 && size > 1) {
			// Stopping first keeps only one timer running across repeated attaches.
			stopTimer();
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	public void start(Context context, int time, LinearLayout bottomLayout,
			int size) {
		isStart = true;
		// Cancels any timer from an earlier start before the settings change.
		stopTimer();
		this.mcontext = context;
		this.size = size;
		this.mScrollTime = time;
		if (size > 1)
			setOvalLayout(bottomLayout, R.layout.ad_bottom_item, R.id.ad_item_v,
					R.drawable.dot_r, R.drawable.dot_d);
		if (time != 0 && size > 1) {

			// 设置滑动动画时长
			FixedSpeedScroller mScroller = new FixedSpeedScroller(mcontext);
			mScroller.attachToPager(this, DURATION);

			startTimer();

			setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						stopTimer();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
						startTimer();
						break;
					}
					// Returning false lets the pager still handle the swipe. Down pauses the
					// timer, and up, cancel or outside restarts it with the full initial delay.
					return false;
				}

			});

		}

	}

	/**
	 * 初始化小红点
	 */
	private void setOvalLayout(LinearLayout layout, int itemlayout, int itemid,
			int seldrawableid, int Normaldrawableid) {
		// A null layout skips both the dots and the page change listener.
		if (layout != null) {

			LayoutInflater inflater = LayoutInflater.from(mcontext);
			layout.removeAllViews();
			for (int i = 0; i < size; i++) {
				layout.addView(inflater.inflate(itemlayout, null));
			}
			// The caller only reaches here with size above 1, so child 0 exists and starts out
			// selected.
			layout.getChildAt(0).findViewById(itemid)
					.setBackgroundResource(seldrawableid);
			oldIndex = 0;

			setOnPageChangeListener(new ImgPageChangeListener(this, layout,
					itemid, Normaldrawableid, seldrawableid));

		}
	}

	public int getCurIndex() {
		return curIndex;
	}

	

	/**
	 * 停止滚动
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void startTimer() {
		// Runs first after mScrollTime ms and then every mScrollTime ms. It does not cancel an
		// existing timer, so start and attach stop the old one first.
		timer = new Timer();
		timer.schedule(new ImgAutoScrollTask(this), mScrollTime, mScrollTime);
	}

}
