/*
 * A fragment-backed pager adapter that also implements i, so CustomTabPageIndicator accepts it;
 * subclasses supply each page's TabView through a(pos).
 */
package com.viewpagerindicator;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class IndicatorTabAdapter extends FragmentPagerAdapter implements i {

	public IndicatorTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	abstract public CustomTabPageIndicator.TabView a(int pos);

}
