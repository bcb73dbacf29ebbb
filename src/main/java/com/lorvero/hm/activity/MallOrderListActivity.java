/*
 * Shows the user's mall orders as swipeable tabs, each page a MallRecordsFragment filtered by one
 * status value. The start tab comes from an intent extra. The indicator is bound to the pager
 * after the adapter is set, so it can read the tab titles and the page count.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.MallRecordsFragment;
import com.lorvero.hm.widgets.TitleBarView;
import com.viewpagerindicator.TabPageIndicator;

public class MallOrderListActivity extends TitleFragmentActivity {
    private TabPageIndicator tabIndicator;
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_order_records_activity);
        setTitle(getResources().getString(R.string.page_title_mall_order));
        titleBar.setLeftTheme(TitleBarView.THEME_BACK_ICON);

        // A missing extra gives 0, which opens the first tab, TYPE_ALL.
        currentPage=getIntent().getIntExtra("com.lorvero.hm.intent.extra.MALL_RECORDS_CURRENT_PAGE",0);
        ViewPageAdapter ViewPageAdapter = new ViewPageAdapter(getSupportFragmentManager());
        ViewPager mViewPager = (ViewPager) findViewById(R.id.past_viewpager);
        mViewPager.setAdapter(ViewPageAdapter);

        tabIndicator = (TabPageIndicator)findViewById(R.id.tab_indicator);
        tabIndicator.setViewPager(mViewPager,currentPage);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps each page position to a status code: 0 → -1 (all), 1 → 8, 2 → 2, 3 → 3. The count is
     * the length of tabTypes, so the title array resource needs one entry for each of the four
     * positions.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;
        public static final int TYPE_ALL = -1;
        public static final int TYPE_STATUS_8 = 8;
        public static final int TYPE_STATUS_2 = 2;
        public static final int TYPE_STATUS_3 = 3;
        public final int[] tabTypes = {TYPE_ALL, TYPE_STATUS_8, TYPE_STATUS_2, TYPE_STATUS_3};
        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
            tabTitles = getResources().getStringArray(R.array.mall_order_records_tabs);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read by position from the string array loaded in the constructor.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return MallRecordsFragment.newInstance(tabTypes[position]);
        }

        @Override
        public int getCount() {
            return tabTypes.length;
        }
    }
}
