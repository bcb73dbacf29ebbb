/*
 * Lists past products in tabs whose names and filter conditions come from the server. The pager
 * starts with the empty shared tabItems list, and loadTabs requests the tab list. When
 * TabMessageHandler gets the loaded code, it refills that same list from tabData and tells the
 * indicator to redraw. Leaving the screen clears the static set of loaded image URIs kept by
 * PastNewProductAdapter's fade-in listener.
 */
package com.lorvero.hm.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.PastNewProductAdapter;
import com.lorvero.hm.fragment.PastNewProductFragment;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.PastTabDataXmlConfig;
import com.lorvero.hm.xml.PastTabXmlConfig;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import app.toolkit.util.NetSettings;

public class PastProductActivity extends TitleFragmentActivity {
    private static final int MSG_TABS_LOADED = 1;
    private static final int MSG_NETWORK_ERROR = 2;
    private TabPageIndicator tabIndicator;
    /**
     * The same instance is given to the adapter and is final, so updates happen in place and the
     * adapter sees them without a new reference.
     */
    private final ArrayList<PastTabXmlConfig> tabItems = new ArrayList<PastTabXmlConfig>();
    /**
     * Read by the handler on the loaded code, so it must be set before that message arrives.
     */
    PastTabDataXmlConfig tabData;
    TabMessageHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.past_product_pager);
        setTitle(getResources().getString(R.string.past_product_select));

        titleBar.setLeftTheme(TitleBarView.THEME_BACK_ICON);

        ViewPageAdapter ViewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(), tabItems);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.past_viewpager);
        mViewPager.setAdapter(ViewPageAdapter);

        //启动加载标签列表
        tabIndicator = (TabPageIndicator)findViewById(R.id.tab_indicator);
        tabIndicator.setViewPager(mViewPager);
        handler = new TabMessageHandler();
        loadTabs(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadTabs(Context context) {
        String reqUrl = ApiUrls.buildTokenApiUrl(context, "ReqDayProductHistoryTabPage", "");
        PastProductLoadCallback loadCallback = new PastProductLoadCallback(this);
        PastProductNetworkErrorCallback errorCallback = new PastProductNetworkErrorCallback(this);
        // Sends the tab request with error and load callbacks that hold this activity.
        ApiRequest.sendRequestWithDecoder(this, reqUrl, NetSettings.DEFAULT, errorCallback, null ,loadCallback, null);
    }

    class TabMessageHandler extends Handler {
    	@Override
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		case MSG_NETWORK_ERROR:
    			Toast.makeText(getBaseContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    			break;
    		case MSG_TABS_LOADED:
    			if(tabItems != null) {
    				// Clears the list before adding, so a repeated load replaces the tabs instead
    				// of duplicating them.
    				tabItems.clear();
    			}
    			// Takes every tab from tabData in server order.
    			tabItems.addAll(tabData.getPastTabItems());
    			// Redraws the indicator's titles from the refilled list.
    			tabIndicator.notifyDataSetChanged();
    			break;
    		}
    	}
    }

    public class ViewPageAdapter extends FragmentPagerAdapter {
    	private ArrayList<PastTabXmlConfig> tabs;
    	public ViewPageAdapter(FragmentManager fm, ArrayList<PastTabXmlConfig> tabs) {
    		super(fm);
    		this.tabs = tabs;
    	}
    	@Override
    	public CharSequence getPageTitle(int position) {
    		// Titles show the tab name in upper case.
    		return tabs.get(position).getDphTabname().toUpperCase();
    	}

    	@Override
    	public Fragment getItem(int position) {
    		// The tab name is passed as both the first and third arguments, with the tab's
    		// condition in between.
    		return PastNewProductFragment.newInstance(tabs.get(position).getDphTabname(),tabs.get(position).getDphTabcondition(), tabs.get(position).getDphTabname());
    	}

    	@Override
        public int getCount() {
    		// Gives 0 while the list is empty, so no pages exist until the tabs load.
    		return tabs == null ? 0 : tabs.size();
        }
    }
    @Override
    public void onBackPressed() {
    	Logger.debug("=====PastProduct=======","onBackPressed");
    	// Clears the static URI set on back, and again in onDestroy, so the next visit starts with
    	// an empty set.
    	PastNewProductAdapter.FadeInImageListener.loadedUris.clear();
    	super.onBackPressed();
        
    }
    @Override
    protected void onDestroy() {
    	Logger.debug("=====PastProduct=======","onDestroy");
    	PastNewProductAdapter.FadeInImageListener.loadedUris.clear();
    	super.onDestroy();
    }
}
