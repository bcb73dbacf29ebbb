/*
 * Tab click handler that selects the page whose index matches the clicked view's position in the
 * tab view list; a view not in that list gives -1.
 */
package com.lorvero.hm.widgets;

import android.view.View;

class TabClickListener implements View.OnClickListener
{

	final StickTabIndicatorView tabIndicator;

	TabClickListener(StickTabIndicatorView this_value)
	{
		super();
		tabIndicator = this_value;
	}

	public void onClick(View view)
	{
		tabIndicator.mViewPager.getCurrentItem();
		tabIndicator.setCurrentItem(tabIndicator.mTabViewList.indexOf(view));
	}
}
