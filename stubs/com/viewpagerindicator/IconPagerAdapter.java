// Stand-in for ViewPagerIndicator's IconPagerAdapter: a pager adapter that also gives each page's icon.
package com.viewpagerindicator;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
