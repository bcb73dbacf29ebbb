package com.viewpagerindicator;

/**
 * Pager adapter that also supplies the TabView shown for each position.
 */
public interface i {
	/**
	 * This is called with a page position and returns that page's tab view.
	 */
	CustomTabPageIndicator.TabView a(int pos);
}
