/*
 * Pages through a fixed list of prebuilt views: each position maps to the view at that index,
 * which is added to the pager when instantiated and removed when destroyed.
 */
package com.lorvero.hm.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class EntrancePagerAdapter extends PagerAdapter {
	
	final EntranceActivity activity;
	private final ArrayList views;

	EntrancePagerAdapter(EntranceActivity activity, ArrayList list) {
		this.activity = activity;
		this.views = list;
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}

	public int getCount() {
		return this.views.size();
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)this.views.get(position));
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.views.get(position));
		return this.views.get(position);
	}

}
