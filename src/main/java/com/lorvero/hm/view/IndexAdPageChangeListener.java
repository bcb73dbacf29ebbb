/*
 * Tracks which banner page is showing by copying each selected position into the pager view's
 * mIndex, which the single-touch handler reads; scroll events are ignored.
 */
package com.lorvero.hm.view;

import android.support.v4.view.ViewPager;

class IndexAdPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final IndexAdImagePagerView view;

    IndexAdPageChangeListener(IndexAdImagePagerView indexadimagepagerview)
    {
        view = indexadimagepagerview;
    }

    @Override
    public void onPageScrollStateChanged(int position)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        view.mIndex = position;
    }
}
