/*
 * A horizontally scrolling tab strip that follows a ViewPager. Binding a pager whose adapter
 * implements i builds one TabView per page through the adapter's a(index). Each page selection
 * goes through setCurrentItem, which marks the matching tab as selected and posts a c runnable for
 * it. onMeasure writes a width cap into a static field that every TabView reads while it measures,
 * so all instances share that cap. setViewPager must come before setCurrentItem or
 * notifyDataSetChanged, which fail without a bound pager, and page events are passed on to an
 * optional outside listener.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lorvero.app.R;

public class CustomTabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private static final CharSequence EMPTY_TITLE = "";

	/**
	 * The pending runnable for the selected tab. It is kept so a newer selection can cancel it,
	 * and so it can be posted again after the view is reattached.
	 */
	Runnable mTabSelector;
	private boolean mIsSticky;
	/**
	 * A value of -1 means no cap. Because the field is static, two indicators measuring one after
	 * the other overwrite each other's cap.
	 */
	private static int mMaxTabWidth;
	/**
	 * Holds the last index given to setCurrentItem; notifyDataSetChanged clamps it to the new tab
	 * count.
	 */
	private int mSelectedTabIndex;
	private final View.OnClickListener mTabClickListener = new b(this);

	private final IcsLinearLayout mTabLayout;

	ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	private i mAdapter;

	a_2 mTabReselectedListener;

	public void setOnTabReselectedListener(
			a_2 listener) {
		mTabReselectedListener = listener;
	}

	public CustomTabPageIndicator(Context context) {
		this(context, null);
	}

	public CustomTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		setHorizontalScrollBarEnabled(false);

		mTabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTabIndicatorSticky(boolean isSticky) {
		mIsSticky = isSticky;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		// An EXACTLY width turns on fill-viewport, so the tabs, each with weight 1 and zero width,
		// stretch to share the width evenly.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = mTabLayout.getChildCount();
		// In sticky mode the width is split evenly, so 1080px with 4 tabs gives a 270px cap.
		if (mIsSticky) {
			if (childCount > 1) {
				mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
			} else {
				mMaxTabWidth = -1;// no limit
			}
		} else {
			// Non-sticky mode caps only bounded widths. With more than two tabs each gets 40%, so
			// 1080px gives 432px; with exactly two tabs each gets half, so 1080px gives 540px.
			if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
				if (childCount > 2) {
					mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
				} else {
					mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
				}
			} else {
				mMaxTabWidth = -1;// no limit
			}
		}

		// The width is read before measuring so that a change in size can be detected afterwards.
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		if (lockedExpanded && oldWidth != newWidth && mViewPager != null) {
			// Recenter the tab display if we're at a new (scrollable)
			// size.
			setCurrentItem(mSelectedTabIndex);
		}
	}

	private void animateToTab(final int position) {
		// Any earlier pending runnable is removed so only the latest selection's runnable runs.
		final View tabView = mTabLayout.getChildAt(position);
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		mTabSelector = new c(this, tabView);
		post(mTabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null) {
			// Re-post the selector we saved
			post(mTabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// The reference is kept after removal so onAttachedToWindow can post it again.
		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
	}

	private void addTab(int index) {
		final TabView tabView = mAdapter.a(index);

		// The index is stored so it can be read back through getIndex.
		tabView.mIndex = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);

		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	// 外部监听器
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
		// The tabs are brought in sync before the outside listener hears of the change.
		setCurrentItem(arg0);
		if (mListener != null) {
			mListener.onPageSelected(arg0);
		}
	}

	public static class TabView extends LinearLayout {
		private int mIndex;

		public TabView(Context context) {
			super(context);
		}

		/**
		 * The child fills the tab in both directions; a null child is rejected.
		 */
		public void addTabView(View child) {
			if (child == null) {
				throw new IllegalArgumentException("view can not be null.");
			}

			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			this.addView(child, lp);
		}

		/**
		 * The tab is measured at its natural size first, and measured again at exactly the cap
		 * only if it is wider. With a cap of 432, a natural width of 500 becomes 432 and a width
		 * of 300 stays 300.
		 */
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}

		public int getIndex() {
			return mIndex;
		}

		@Override
		public void setSelected(boolean selected) {
			super.setSelected(selected);

			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = this.getChildAt(i);
				if (v != null) {
					v.setSelected(selected);
				}
			}
		}
	}

	public interface a_2 {
		void a(int position);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		// Rebinding the same pager returns early without rebuilding the tabs.
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			// Clear us from the old pager.
			mViewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// The adapter must implement i, because tabs are built through its a(index).
		if (!(adapter instanceof i)) {
			throw new IllegalStateException("ViewPageAdapter must be a instance of IndicatorTabAdapter.");
		}
		mViewPager = viewPager;
		mAdapter = ((i) adapter);
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Every tab is rebuilt from the adapter. The selected index is then clamped, so 5 with 3
		// pages becomes 2, while 0 pages makes it -1 and no tab is marked.
		mTabLayout.removeAllViews();
		int count = mViewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			addTab(i);
		}
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		// The tabs are fully built first, then the initial page is selected.
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);

		// Only the child whose index equals item is selected and scrolled to, so an item out of
		// range selects no tab and posts nothing.
		for (int i = 0, count = mTabLayout.getChildCount(); i < count; i++) {
			View view = mTabLayout.getChildAt(i);
			boolean isSelected = i == item;
			view.setSelected(isSelected);
			if (isSelected) {
				animateToTab(item);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}
}
