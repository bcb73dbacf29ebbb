package com.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the strip so the given tab sits in the middle, then clears the pending selector.
 */
class c implements Runnable {
	private final CustomTabPageIndicator indicator;
	private final View tabView;

	c(CustomTabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		// This centres the tab. For example, left 300, strip width 400 and tab width 100 give 300
		// - 150 = 150.
		final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		// Clearing this marks that no centring scroll is pending.
		indicator.mTabSelector = null;
	}
}
