/*
 * Shows the user's collected items in two tabs, each holding a CollectNewFragment. onViewsCreated
 * gives TabPagerAdapter to the ViewPager, attaches the tab indicator to that pager, and opens the
 * tab named by an intent extra. The adapter creates the page fragments and, through a(), the
 * custom tab views that carry each tab's label.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.CollectNewFragment;
import com.lorvero.hm.widgets.TitleBarView;
import com.viewpagerindicator.CustomTabPageIndicator;
import com.viewpagerindicator.IndicatorTabAdapter;

public class CollectRecordsActivity extends TitleFragmentActivity
 {
	private View contentView;
	private ViewPager viewPager;
	private CustomTabPageIndicator tabIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_frame);
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
		setTitle(getString(R.string.page_title_collectting));
		
	}

	@Override
	public void onViewsCreated() {
		contentView = findViewById(R.id.ah_content);
		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.ct_indicator_tab);
		viewPager = (ViewPager) findViewById(R.id.ct_viewpager);
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabIndicator.setTabIndicatorSticky(true);
		tabIndicator.setViewPager(viewPager);
		int userFmSelectedIndex = getIntent().getIntExtra("com.lorvero.hm.intent.extra.USER_FRAGMENT_INDEX", 0);
		// The extra is taken modulo the tab count, so 0 opens the first tab, and both 1 and 3 open
		// the second; a missing extra gives 0.
		viewPager.setCurrentItem(userFmSelectedIndex % adapter.getCount());
	}

	

	@Override
	public void onResume() {
		super.onResume();
		
	}

	/**
	 *保存数据，用于当Activity被系统提前销毁后的恢复工作
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
	
	class TabPagerAdapter extends IndicatorTabAdapter {
		LayoutInflater inflater;
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int i) {
			// Page 0 gets the fragment made with argument 1, page 1 the one made with argument 0.
			// Any other index would return null, which getCount of 2 rules out.
			CollectNewFragment newfragment = null;
			switch (i) {
			case 0:
				newfragment = CollectNewFragment.newInstance(null, 1);
				break;
			case 1:
				newfragment = CollectNewFragment.newInstance(null, 0);
				break;
			}
			return newfragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The title is empty because labels come from the custom tab views built in a().
			return "";
		}

		@Override
		public int getCount() {
			return 2;
		}
		@Override
		public CustomTabPageIndicator.TabView a(int position) {
			// Each call inflates a fresh collect_tab layout and sets its text by position modulo
			// the tab count: 0 gets the mall_collect_product string, 1 the guess_collect_product
			// string. The layout is then wrapped in a TabView for the indicator.
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View tabView =inflater.inflate(R.layout.collect_tab, null);
			TextView returnShopMallTv = (TextView) tabView.findViewById(R.id.collect_indicator_text);
			switch (position % getCount()) {
			case 0:
				returnShopMallTv.setText(R.string.mall_collect_product);
				break;
			case 1:
				returnShopMallTv.setText(R.string.guess_collect_product);
				break;
			default:
				break;
			}
			CustomTabPageIndicator.TabView view = new CustomTabPageIndicator.TabView(getApplicationContext());
			view.addTabView(tabView);
			return view;
		}
	}

}
