/*
 * A three-tab bar bound to a ViewPager that must have exactly MAX_COUNT pages. onFinishInflate
 * collects three child views in a fixed order, and list index i stands for pager page i. The view
 * takes the pager's page change slot and relays every callback to the listener set through
 * setOnPageChangeListener. setCurrentItem marks the matching tab as selected and moves the pager.
 */
package com.lorvero.hm.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvero.app.R;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

/**
 * sticktab
 * 
 */
@SuppressLint("NewApi")
public class StickTabIndicatorView extends LinearLayout implements PageIndicator {

	/**
	 * The order here, item2, item3 then item0, fixes which tab represents pages 0, 1 and 2.
	 */
	ArrayList<View> mTabViewList = new ArrayList<View>();

	/**
	 * Serves both as the required adapter count and as the loop bound in setCurrentItem.
	 */
	private static final int MAX_COUNT = 3;
	/** 用于监听onclick事件 */
	private final OnClickListener mTabClickListener = new TabClickListener(this);
	/** viewpager */
	ViewPager mViewPager;
	/** 外部监听器 */
	private ViewPager.OnPageChangeListener mListener;
	/** 当前选中项 */
	private int mSelectedTabIndex;

	public StickTabIndicatorView(Context context) {
		super(context);
	}

	public StickTabIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickTabIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTabViewList.clear();
		// The three ids must exist among this view's inflated children, or the click registration
		// below fails.
		mTabViewList.add(findViewById(R.id.usercenter_indicator_item2));
		mTabViewList.add(findViewById(R.id.usercenter_indicator_item3));
		mTabViewList.add(findViewById(R.id.usercenter_indicator_item0));
		for (View view : mTabViewList) {
			view.setOnClickListener(mTabClickListener);
		}

	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(arg0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (mListener != null) {
			mListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {

		// Re-setting the pager to the page it just selected keeps the tab highlight in step with
		// swipes.
		setCurrentItem(arg0);
		if (mListener != null) {
			mListener.onPageSelected(arg0);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {

		// 判断是否已经绑定
		if (mViewPager != view) {
			// Binding the same pager again does nothing. Rebinding clears the old pager's
			// listener, and the new pager needs an adapter before it can be bound. Other code must
			// listen through setOnPageChangeListener, since this view occupies the pager's
			// listener.
			if (mViewPager != null) {
				mViewPager.setOnPageChangeListener(null);
			}

			if (view.getAdapter() == null) {
				throw new IllegalStateException("ViewPager does not have adapter instance.");
			}

			mViewPager = view;
			view.setOnPageChangeListener(this);
			notifyDataSetChanged();
		}

	}

	@Override
	public void notifyDataSetChanged() {

		final PagerAdapter adapter = mViewPager.getAdapter();
		final int count = adapter.getCount();
		// 个数和目标个数不等
		if (count != MAX_COUNT) {
			throw new IllegalStateException("ViewPager must has 4 child view.");
		}

		// 当mSelectedTabIndex 大于 count时候
		if (mSelectedTabIndex > count) {
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Throws before any pager is bound. A tab is selected only on an exact index match, so an
		// item outside 0 to 2 leaves no tab selected while the pager still receives it.
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		
		for (int i = 0; i < MAX_COUNT; i++) {
			View tabView = mTabViewList.get(i);
			tabView.setSelected((i == item));
		}

	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Only stores the listener; it is called from this view's own page callbacks.
		mListener = listener;
	}

}
