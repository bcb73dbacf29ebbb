/*
 * Pages through a fixed list of prebuilt views in a ViewPager, and each page object is the view
 * itself. instantiateItem adds the view and returns it, isViewFromObject compares by identity, and
 * destroyItem removes the view at that position. No state is saved or restored.
 */
package com.lorvero.hm.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class AnnouncePagerAdapter extends PagerAdapter {
	
	public List<View> pages;
	
	public AnnouncePagerAdapter(List<View> pageList) {
		pages = pageList;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		  ((ViewPager) container).addView(pages.get(position), 0);
	      return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
