/*
 * Builds the home screen, finds its banner, menu, two banner lists, three guess views and clock
 * view, and starts their data loads through initTitleBar. Each module reports back through
 * callback, which runs refreshIfReady to close the pull-to-refresh indicator once every module has
 * finished, and checkReadyToShow to post a delayed message to refreshHandler when the guide
 * conditions hold. Guess products are fetched by pagedLoader, whose success and failure listeners,
 * like the other listener fields, are created at construction so they exist before onCreate
 * attaches them. Pull gestures reach refreshListener. The back key needs two presses within two
 * seconds to exit.
 */
package com.lorvero.hm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.HomeGuessRequest;
import com.lorvero.app.request.ResultCallback;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.sys.QueryBuilder;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.BannerListController;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.SignInChecker;
import com.lorvero.hm.view.HomeIndexDigitalClock;
import com.lorvero.hm.widgets.BannerView;
import com.lorvero.hm.widgets.HomeIndexClockView;
import com.lorvero.hm.widgets.HomeIndexView;
import com.lorvero.hm.widgets.HomeMenuLayout;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.RecommendXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import yjc.toolkit.data.Page;

/**
 * 系统主页，也称为“猜”频道主页
 */
public class IndexGuessActivity extends TitleFragmentActivity implements View.OnClickListener,
		ResultCallback {

	public static final int SLOT_FIRST = 0;
	public static final int SLOT_SECOND = 1;
	public static final int SLOT_THIRD = 2;
	public static final int SLOT_FOURTH = 3;
	public static final int SLOT_FIFTH = 4;
	public static final int SLOT_SIXTH = 5;
	
	LinearLayout realtimeLayout;
    private LinearLayout indexViewLayout;
    private ListView specialListView;
    private ListView cheapListView;
    private ListView thirdListView;
	
	private HomeIndexView guessView01;
	private HomeIndexView guessView02;
	private HomeIndexView guessView03;
	PullToRefreshScrollView scrollView;
	Dialog dialog;
	HomeMenuLayout menuLayout;
	BannerListController specialAdapter;
	BannerListController cheapAdapter;
	
	/**
	 * Time of the last back press that showed the toast. It starts at 0, so the first press always
	 * falls outside the two-second window and only shows the toast.
	 */
	private long lastBackPressTime;

	ImageView forecastImage;
	private int counter;
	private BannerView bannerView;
	private HomeIndexClockView clockView;
	private TextView cheapTitle;
	LinearLayout menuContainer;
	
	/**
	 * resetRequest sets both flags to false before a new load. refreshIfReady returns early while
	 * productsLoaded is false, and checkReadyToShow needs menuLoaded to be true.
	 */
	public Boolean productsLoaded = false;
	public Boolean menuLoaded = false;

	// 存放XML配置文件的的List
	private ArrayList<RecommendXmlConfig> recommendConfigs = null;	
	
	private CallbackDataLoader<DayProductDetailXmlConfig> pagedLoader = null;
	
	/**
	 * Field initializers run before onCreate, so the setters in onCreate never receive null
	 * listeners.
	 */
	private HomeIndexDigitalClock.TimeReachedListener digitalClockListener = new IndexGuessDigitalClockEndListener(this);
	private HomeIndexClockView.ClockListener clockEventListener = new IndexGuessClockViewEndListener(this);
	DataCallback<DayProductDetailXmlConfig> loadSuccessCallback = new IndexGuessDetailLoadListener(this);
	StatusListener<DayProductDetailXmlConfig> loadFailureCallback = new IndexGuessDetailErrorListener(this);
	View.OnClickListener rightClickListener = new IndexGuessUserCenterClickListener(this);
	
	Handler refreshHandler = new IndexGuessScrollHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_guess_view);
		
		setTitleTheme(TitleBarView.THEME_TEXT, TitleBarView.THEME_ICON, TitleBarView.THEME_ICON);
		titleBar.setCenterIcon(R.drawable.ic_home_title);
		titleBar.setRightIcon(R.drawable.btn_selector_home_right);
		titleBar.setRightViewListener(this);
		
		initJpush();
		
		setLeftTextResource(R.string.sign_in);
		setLeftViewListener(new IndexGuessSignInClickListener(this));
		SignInChecker.checkDailySignIn(this);

		specialListView = (ListView) findViewById(R.id.bv_special);
		cheapListView = (ListView) findViewById(R.id.bv_cheap);
		specialAdapter = new BannerListController(this, 6, specialListView);
        cheapAdapter = new BannerListController(this, 2, cheapListView);
        
		bannerView = (BannerView) findViewById(R.id.bv_banner);
		// The banner height is 11/20 of the screen width. On a 1080-pixel-wide screen,
		// computeWidth(11, 20.0F) gives 594 pixels.
		bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				computeWidth(11, 20.0F)));
		
		menuLayout = (HomeMenuLayout) findViewById(R.id.hml_menu);

		guessView01 = (HomeIndexView) findViewById(R.id.mHomeguess01);
		guessView02 = (HomeIndexView) findViewById(R.id.mHomeguess02);
		guessView03 = (HomeIndexView) findViewById(R.id.mHomeguess03);
		forecastImage = (ImageView) findViewById(R.id.iv_forecast);
		clockView = (HomeIndexClockView) findViewById(R.id.bv_home_clock);
		
		guessView01.setClockListener(digitalClockListener);
		guessView02.setClockListener(digitalClockListener);
		guessView03.setClockListener(digitalClockListener);
		clockView.setfClockListener(clockEventListener);
		
		// With this activity as the callback for the banner, the menu and both lists, every module
		// result goes through callback, which re-evaluates readiness.
		bannerView.setCallback(this);
		menuLayout.setCallback(this);
		specialAdapter.setCallback(this);
		cheapAdapter.setCallback(this);
		
		scrollView = (PullToRefreshScrollView) findViewById(R.id.home_scroll_view);
		// Only a pull from the top reaches refreshListener.
		scrollView.setOnRefreshListener(refreshListener);
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		cheapTitle = (TextView) findViewById(R.id.tv_cheap);
		menuContainer = (LinearLayout) findViewById(R.id.ll_menu);
		realtimeLayout = (LinearLayout) findViewById(R.id.ll_realtime);
		indexViewLayout = (LinearLayout) findViewById(R.id.ll_indexview);
		
		// 加载主界面各模块数据
		initTitleBar();

	}

	@Override
	public void onResume() {
		super.onResume();

		// checkReadyToShow runs again on each resume, because conditions such as the screen being
		// on may have failed at an earlier check.
		checkReadyToShow();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A true extra on a new intent opens LoginActivity on top. A missing extra defaults to
		// false and does nothing.
		boolean force = intent.getBooleanExtra("com.lorvero.hm.intent.extra.RELOGI", false);
		if (force) {
			ActivityNavigator.startActivity(this, LoginActivity.class);
		}
	}

	/**
	 * At least four items are needed. Items 0, 1 and 2 go to the three guess views, and item 3
	 * goes to the clock view along with forecastImage. A page of three items leaves every view
	 * unchanged.
	 */
	public void bindProducts(Page<DayProductDetailXmlConfig> page) {
		Logger.debug("====data.getList().size()======", "" + page.getItems().size());
		if (page.getItems().size() >= 4) {
			guessView01.refreshView(page, 0);
			guessView02.refreshView(page, 1);
			guessView03.refreshView(page, 2);
			clockView.refreshView(forecastImage, page, 3);
		}
	}

	/**
	 * 加载专题、特价、广告、猜品及菜单数据。
	 */
	public void initTitleBar() {
		// Despite its name, this starts the loads for every module. resetRequest clears both
		// loaded flags before menuLayout begins loading, so earlier flag values are not carried
		// into the new round.
		specialAdapter.load();
		cheapAdapter.load();
		bannerView.loadData(1);
		resetRequest();
        menuLayout.loadData(5);
	}
	
	public void resetRequest() {
		// The first call builds the loader around the query from buildRequestBody. Later calls
		// reuse the same loader, clearing its data and requesting page 0 again, so a refresh
		// restarts from the first page. Both branches reset the flags.
		if (pagedLoader == null) {
			productsLoaded = false;
			menuLoaded = false;
			pagedLoader = new CallbackDataLoader<DayProductDetailXmlConfig>(this,
					new HomeGuessRequest(this, buildRequestBody()),
					null, loadSuccessCallback, loadFailureCallback, 50);
		} else {
			productsLoaded = false;
			menuLoaded = false;
			pagedLoader.clear();
			pagedLoader.loadPage(0);
		}
	}

	public byte[] buildRequestBody() {
		// The request body carries a single condition, RE_STATUS equal to "1", serialized by
		// toBytes.
		QueryBuilder builder = new QueryBuilder();
		builder.addQuery("RE_STATUS", "=", "1");
		return builder.toBytes();
	}

	private void initJpush() {
        //初始化Jpush功能
		cn.jpush.android.api.c.a(getApplicationContext());
	}
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // ret stays true for the back key, so the event is consumed and the default back handling
        // is skipped. Other keys go to the superclass.
        boolean ret = true;  
          
        switch (keyCode) {  
            case KeyEvent.KEYCODE_BACK:  
                
                final long currentTime = System.currentTimeMillis();

				// Example: a press at 10000 ms after one at 9000 ms is 1000 apart, so the app
				// exits. A press at 12500 ms after one at 10000 ms is 2500 apart, so it shows the
				// toast and restarts the window.
				if ((currentTime - lastBackPressTime) > 2000) {
					lastBackPressTime = currentTime;
					Toast.makeText(this, getResources().getString(R.string.again_accord_exit), Toast.LENGTH_SHORT).show();
				} else {
					HmApplication.getHmApplication().exitApp();
				}

                break;  
                  
            default:  
                ret = super.onKeyDown(keyCode, event);  
                break;  
        }  
          
        return ret;  
    }  
	
	final void refreshIfReady() {
		if (!productsLoaded) {
			return;
		}
		// The indicator closes only when products are loaded, the banner and menu are no longer
		// loading, and both lists report loaded. Any earlier callback returns here, and a later
		// one retries.
		if (bannerView.isLoading() || menuLayout.isLoading() || !specialAdapter.isLoaded() || !cheapAdapter.isLoaded()) {
			return;
		}
		scrollView.onRefreshComplete();
	}
	
	final synchronized void checkReadyToShow() {
		// Message what 4 reaches refreshHandler after 500 ms only when all of these hold: the
		// guide preference is set, the screen is on, menuLoaded is true, the banner and menu
		// report success, and both list controllers report isFailed.
		if (PrefUtil.shouldShowHomeGuide(this) && (((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn() && menuLoaded && bannerView.isLoadSuccess() && menuLayout.isLoadSuccess() && specialAdapter.isFailed() && cheapAdapter.isFailed())) {
			Message msg = new Message();
			msg.what = 4;
			refreshHandler.sendMessageDelayed(msg, 500);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_layout:// 跳转至个人中心
			ActivityNavigator.startActivity(this, UserCenterActivity.class);
			break;
		}
	}

	/** 按屏幕宽度的比例计算尺寸 */
	private int computeWidth(int x, float y) {

		DisplayMetrics displayMetric = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetric);

		int screenWidth = displayMetric.widthPixels;

		// x / y divides an int by a float, so the ratio stays fractional. Dividing 11 by 20 as
		// ints would give 0 and collapse the size.
		return (int) (screenWidth * (x / y));

	}
	
	/**
	 * Although declared here, this field is initialized at construction with the others, so
	 * setOnRefreshListener in onCreate already receives it.
	 */
	private PullToRefreshBase.OnRefreshListener2<ScrollView> refreshListener = new IndexGuessRefreshListener(this); 
	
	@Override
	public void callback(int what, String index, Object whatData) {
		// The arguments are ignored. Any module result just reruns both readiness checks.
		refreshIfReady();
		checkReadyToShow();
	}

}
