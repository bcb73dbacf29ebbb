/*
 * One Robolectric test connects a CustomTabPageIndicator to a three-page ViewPager and checks both
 * directions. Moving the pager moves the selected tab and reaches the listener set on the
 * indicator. Clicking a tab moves the pager. TabsAdapter supplies the pages and, through interface
 * i, the tab views.
 */
package com.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab strip follows its pager both ways and passes page changes on. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabPageIndicatorTest {
	@Test
	public void followsItsViewPager() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new TabsAdapter(activity));
		CustomTabPageIndicator indicator = new CustomTabPageIndicator(activity);
		// A one-element array lets the anonymous listener store a value that the test reads
		// afterwards. -1 marks that no page has been reported yet.
		final int[] selected = { -1 };
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected[0] = position;
			}
		});
		// The indicator's first child holds one tab view per page, three here because getCount
		// returns 3.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertTrue(tabs.getChildAt(0).isSelected());

		pager.setCurrentItem(2);
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		assertEquals(2, selected[0]);

		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
	}

	/**
	 * Pages are bare Views added to and removed from the pager's container. instantiateItem
	 * returns the page itself as its key, so isViewFromObject compares by identity.
	 */
	static class TabsAdapter extends PagerAdapter implements i {
		private final Activity activity;

		TabsAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public CustomTabPageIndicator.TabView a(int pos) {
			// A new TabView is returned on every call, so the indicator gets a separate view per
			// tab.
			return new CustomTabPageIndicator.TabView(activity);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = new View(activity);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
