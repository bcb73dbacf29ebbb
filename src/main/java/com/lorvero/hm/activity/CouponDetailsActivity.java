/*
 * Requests coupons filtered by the current user's id and shows them as swipeable pages, one
 * CouponDetailsFragment per entry of the shared coupons list. The selected coupon's description is
 * shown underneath, and a bind button opens a web page for that coupon. The store id extra picks
 * the query: 0 shows a toast and finishes, -1 switches to platform mode with no store filter, and
 * any other value filters by that store. Each onResume either builds the loader or resets it and
 * reloads from page 0. A successful bind sets a flag that the back button turns into RESULT_OK for
 * the caller.
 */
package com.lorvero.hm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.CouponDetailsFragment;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.CouponListRequest;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserCouponXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.viewpagerindicator.CirclePageIndicator;

import yjc.toolkit.data.PagedList;
import app.toolkit.util.ObjectSerializer;

import java.util.ArrayList;

import org.json.JSONObject;

public class CouponDetailsActivity extends TitleFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private TextView instructionText;
    private Button bindButton;

    ViewPager viewPager;
    /**
     * Index of the last page reported by onPageSelected; stays 0 until the user swipes, and
     * openCouponPage reads it to pick the coupon to bind.
     */
    private int currentPosition;

    private final String logTag = "CouponDetailsActivity";
    private static final int REQUEST_CODE_BIND_COUPON = 6;

    /**
     * Set only when the bind page returns RESULT_OK; the back button passes RESULT_OK on to the
     * caller only in that case, otherwise the result is left unset.
     */
    private boolean resultChanged = false;

    /**
     * MODE_DEFAULT has the same value as MODE_STORE, so every store id other than -1 keeps store
     * mode and adds the store filter in buildPostData.
     */
    private static final int MODE_STORE = 0x10;
    private static final int MODE_PLATFORM = 0x11;

    private static final int MODE_DEFAULT = 0x10;

    CirclePageIndicator pageIndicator;
    FragmentStatePagerAdapter adapter;
    /**
     * Null until the first onResume; initTitleBar uses that to decide between building the loader
     * and reloading it.
     */
    private PagedList<UserCouponXmlConfig> dataLoader = null;
    StatusListener<UserCouponXmlConfig> errorListener = new CouponDetailsErrorCallback(this);
    DataCallback<UserCouponXmlConfig> dataCallback = new CouponDetailsDataCallback(this);

    /**
     * Being final keeps the adapter, showDescription and openCouponPage all on one list instance,
     * whose contents change in place.
     */
    final ArrayList<UserCouponXmlConfig> coupons = new ArrayList<UserCouponXmlConfig>();
    private int storeId;
    Handler handler = new CouponDetailsHandler(this);
    // 当前模式
    private int mode = MODE_DEFAULT;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.coupon_detail_view);

	AccountManager.getInstance().requireLoginOrFinish(this);
	setTitle(getResources().getString(R.string.coupon_detail_title));
	setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
	setBackViewListener(this);

	// A missing extra reads as 0: a toast is shown and the activity finishes. -1 selects platform
	// mode; any other id stays in store mode.
	storeId = getIntent().getIntExtra("com.lorvero.hm.intent.extra.STORE_ID", 0);
	if (storeId == 0) {
	    Toast.makeText(getBaseContext(), "需要指定商家才能获取优惠券列表！", Toast.LENGTH_SHORT).show();
	    this.finish();
	} else if (storeId == -1) {
	    mode = MODE_PLATFORM;
	}

	instructionText = (TextView) findViewById(R.id.tv_coupon_detail_instruction);

	bindButton = (Button) findViewById(R.id.btn_bottom_bind);
	bindButton.setOnClickListener(this);

	adapter = new ViewPageAdapter(getSupportFragmentManager(), coupons);
	viewPager = (ViewPager) findViewById(R.id.pager);
	viewPager.setAdapter(adapter);

	pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
	pageIndicator.setViewPager(viewPager);
	// The listener goes on the indicator rather than the pager because setViewPager makes the
	// indicator the pager's own listener, and the indicator forwards page events on to this one.
	pageIndicator.setOnPageChangeListener(this);

    }

    @Override
    public void onResume() {
	super.onResume();
	// Loading runs from here rather than onCreate, so the coupon list is requested again each time
	// the screen comes back, for example after the bind page closes.
	initTitleBar();
    }

    @Override
    public void onPause() {
	super.onPause();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (requestCode == REQUEST_CODE_BIND_COUPON && resultCode == Activity.RESULT_OK) {
	    resultChanged = true;
	}
    }

    /**
     * Builds the loader on the first call; platform mode passes one extra argument to
     * CouponListRequest. Later calls keep the same loader and request, reset it and load from
     * index 0, so the query body from buildPostData is fixed at the first load.
     */
    private void initTitleBar() {
	if (dataLoader == null) {
	    if (mode == MODE_PLATFORM) {
		dataLoader = new CallbackDataLoader<UserCouponXmlConfig>(this, new CouponListRequest(this,
			buildPostData(), 1, 0, 1), null, dataCallback, errorListener,
			100);
	    } else {
		dataLoader = new CallbackDataLoader<UserCouponXmlConfig>(this, new CouponListRequest(this,
			buildPostData(), 1, 0),
			null, dataCallback, errorListener, 100);
	    }
	} else {
	    dataLoader.reset();
	    dataLoader.loadData(0);
	}
    }

    /**
     * 构造待发送Post数据
     */
    private byte[] buildPostData() {
	// Always filters on the current user's id; store mode adds the store id. E.g. user 7 and store
	// 42 gives two items, PCL_US_ID = "7" and PCT_BI_ID = "42"; platform mode sends only the
	// first. getBytes() uses the platform default charset.
	JSONObject postData = new JSONObject();
	UserXmlConfig user = AccountManager.getInstance().getCurrentUser();

	QueryDataXmlConfig queryData = new QueryDataXmlConfig();
	ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();

	QueryXmlConfig param1 = new QueryXmlConfig();
	param1.setFieldName("PCL_US_ID");
	param1.setOperator("=");
	param1.setFieldValue(String.valueOf(user.getId()));
	Logger.debug(logTag, "getPostData{PCL_US_ID:" + user.getId() + "}");
	queryItems.add(param1);

	// 增加商家查询条件
	if (mode == MODE_STORE) {
	    QueryXmlConfig param2 = new QueryXmlConfig();
	    param2.setFieldName("PCT_BI_ID");
	    param2.setOperator("=");
	    param2.setFieldValue(String.valueOf(storeId));
	    queryItems.add(param2);
	    Logger.debug(logTag, "getPostData{PCT_BI_ID:" + storeId + "}");
	}

	queryData.setQueryItems(queryItems);
	ObjectSerializer.serialize(postData, queryData);

	return postData.toString().getBytes();
    }

    void showDescription(int position) {
	// An empty list clears the text; otherwise position must be a valid index, and that coupon's
	// description is passed through StringHelper.trimOrEmpty.
	instructionText.setText(coupons.size() == 0 ? "" : StringHelper.trimOrEmpty(coupons.get(position).getDesc()));
    }

    /**
     * Keeps the list reference passed in, so it sees later changes to coupons; getCount treats a
     * null list as empty.
     */
    public class ViewPageAdapter extends FragmentStatePagerAdapter {
        private ArrayList<UserCouponXmlConfig> couponList;

        public ViewPageAdapter(FragmentManager fm, ArrayList<UserCouponXmlConfig> coupons) {
            super(fm);
            couponList = coupons;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from the coupon at that index.
            return CouponDetailsFragment.newInstance(couponList.get(position));
        }

        /**
         * Every page is made again when the list reloads, so a page never keeps a coupon that has
         * left its place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return couponList == null ? 0 : couponList.size();
        }

    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent();
	switch (v.getId()) {
	case R.id.titlebar_back_layout:
	    // Without a successful bind the result is not set, so the caller sees the default
	    // RESULT_CANCELED.
	    if (resultChanged) {
		setResult(Activity.RESULT_OK);
	    }
	    finish();
	    break;
	case R.id.btn_bottom_bind:
	    openCouponPage();
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int newPosition, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int newPosition) {
	// The index is stored before the text is updated, so a later bind click targets the page now
	// shown.
	currentPosition = newPosition;
	showDescription(newPosition);
    }

    /**
     * 进入优惠券绑定界面
     */
    private void openCouponPage() {
	// Does nothing when no coupons are loaded. The selected coupon's id is appended as an ID
	// parameter to the page name, and REQUEST_CODE_BIND_COUPON lets onActivityResult recognise the
	// return.
	if (coupons.size() > 0) {
	    ActivityNavigator.openWebBrowserForResult(this, ApiUrls.buildTokenApiUrl(this, "ReqCouponRedirectPage"
		    + (char) 38 + "ID=" + coupons.get(currentPosition).getCouponPctId(), ""),
		    REQUEST_CODE_BIND_COUPON);
	}
    }
}
