/*
 * The same contract as IndicatorTabAdapter but built on FragmentStatePagerAdapter; subclasses
 * return the TabView for each position from a(pos).
 */
package com.viewpagerindicator;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class IndicatorTabStateAdapter extends FragmentStatePagerAdapter implements i {

	public IndicatorTabStateAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	abstract public CustomTabPageIndicator.TabView a(int pos);
}
