package com.viewpagerindicator;

import android.view.View;

/**
 * Tab click: selects the tapped tab's page, and tells the reselect listener when the tab was
 * already the current one.
 */
class b implements View.OnClickListener {
	private final CustomTabPageIndicator indicator;

	b(CustomTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View view) {
		CustomTabPageIndicator.TabView tabView = (CustomTabPageIndicator.TabView) view;
		// This must be read before setCurrentItem changes the pager. Read afterwards, it would
		// always equal newSelected.
		final int oldSelected = indicator.mViewPager.getCurrentItem();
		final int newSelected = tabView.getIndex();
		indicator.setCurrentItem(newSelected);
		// The reselect listener is optional, and it runs only when the tapped tab was already
		// current.
		if (oldSelected == newSelected && indicator.mTabReselectedListener != null) {
			indicator.mTabReselectedListener.a(newSelected);
		}
	}
}
