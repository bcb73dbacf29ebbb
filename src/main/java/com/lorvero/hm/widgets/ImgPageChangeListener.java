/*
 * Page listener that keeps the image scroller's indicator dots in step with the pager, turning the
 * old dot unselected, the new dot selected, and remembering the new index for the next change.
 */
package com.lorvero.hm.widgets;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class ImgPageChangeListener implements ViewPager.OnPageChangeListener
{

	final MyImgScroll scroll;

	private final LinearLayout dotLayout;

	private final int dotViewId;

	private final int unselectedBackgroundRes;

	private final int selectedBackgroundRes;

	ImgPageChangeListener(MyImgScroll this_value, LinearLayout linearlayout, int i, int j, int k)
	{
		super();
		scroll = this_value;
		dotLayout = linearlayout;
		dotViewId = i;
		unselectedBackgroundRes = j;
		selectedBackgroundRes = k;
	}

	public void onPageScrollStateChanged(int state)
	{
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Keeps the parent from intercepting touches while pages move, so the drag stays with the
		// pager.
		scroll.getParent().requestDisallowInterceptTouchEvent(true);
	}

	public void onPageSelected(int position)
	{
		// The modulo folds any pager position onto a dot; with size 4, position 9 gives dot 1.
		scroll.curIndex = position % scroll.size;
		dotLayout.getChildAt(scroll.oldIndex).findViewById(dotViewId).setBackgroundResource(unselectedBackgroundRes);
		dotLayout.getChildAt(scroll.curIndex).findViewById(dotViewId).setBackgroundResource(selectedBackgroundRes);
		scroll.oldIndex = scroll.curIndex;
	}

}
