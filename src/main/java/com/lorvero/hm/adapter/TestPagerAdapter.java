/*
 * A test pager that serves TestFragment pages titled from a fixed four-word list, with a page
 * count that can be set between 1 and 10.
 */
package com.lorvero.hm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorvero.hm.fragment.TestFragment;
import com.viewpagerindicator.IconPagerAdapter;

class TestPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	protected static final String[] titles = new String[] { "This", "Is", "A", "Test" };
	protected static final int[] pageIcons = new int[] {};
	/**
	 * Starts at 4, the number of titles.
	 */
	private int pageCount = titles.length;

	public TestPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions past the last title wrap around: position 5 gives titles[1], which is "Is".
		return TestFragment.newInstance(titles[position % titles.length]);
	}

	@Override
	public int getCount() {	
		return pageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position % titles.length];
	}

	@Override
	public int getIconResId(int position) {
		// pageIcons may be empty, in which case no icon (0) is returned.
		if (pageIcons.length == 0) {
			return 0;
		}
		// The length check above keeps this modulo from dividing by zero.
		return pageIcons[position % pageIcons.length];
	}

	public void setPageCount(int count) {
		// Counts outside 1 to 10 are ignored and leave the pager unchanged.
		if (count > 0 && count <= 10) {
			pageCount = count;
			notifyDataSetChanged();
		}
	}
}
