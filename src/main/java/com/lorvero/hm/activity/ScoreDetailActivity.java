/*
 * Shows the user's score details on three tabbed pull-to-refresh lists: score detail, experience
 * value and income/expenditure, plus a header with name, avatar and integral. Each tab has its own
 * PagedList loader, page counter, data list, adapter and callbacks. The request and the adapter
 * for a tab share one type code: 0, 1 or -1. onViewsCreated finds the views and binds each adapter
 * to its list. onCreate starts the three loads, fills the header from the current account, and
 * requests degree and integral data. Tapping a tab calls selectTab, which highlights that tab and
 * shows only its list.
 */
package com.lorvero.hm.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.ScoreDetailAdapter;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.ScoreDetailRequest;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.net.loader.UserDegreeLoader;
import com.lorvero.hm.util.net.loader.UserIntegralLoader;
import com.lorvero.hm.view.CircularImageView;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import yjc.toolkit.data.PagedList;

/**
 * 积分详情
 * @description 用户积分详情
 *
 */
@SuppressLint("NewApi")
public class ScoreDetailActivity extends TitleFragmentActivity implements View.OnClickListener{
	
	/**
	 * Log tag for this screen.
	 */
	private static final String TAG = "ScoreDetailActivity";
    private static final int PAGE_TYPE_CODE_16 = 16;
    private static final int PAGE_TYPE_CODE_17 = 17;
    private static final int PAGE_TYPE_CODE_18 = 18;
    /**分数明细界面*/
    private static final int TAB_SCORE_DETAIL = 1;
    /**经验值界面*/
    private static final int TAB_EMPIRICAL_VALUE = 2;
    /**收入支出界面*/
    private static final int TAB_INCOME = 3;
    /**
     * Null until the first load; each load method uses that null to decide between creating the
     * loader and fetching a page.
     */
    private PagedList<ScoreDetailXmlConfig> scoreDetailLoader;
    private PagedList<ScoreDetailXmlConfig> empiricalValueLoader;
    private PagedList<ScoreDetailXmlConfig> incomeLoader;
	/** 用户名 */
	TextView userNameView;
	/** 用户头像 */
	private CircularImageView userIconView;
	/** 积分 */
	TextView integralView;
	/** 分数明细tab */
	private TextView scoreDetailTab;
	/** 经验值tab */
	private TextView empiricalValueTab;
	/** 收入或支出tab */
	private LinearLayout incomeTab;
	/** 收入或支出tab中的textview */
	private TextView incomeTabText;
	/** 分数明细数据为空时的显示内容 */
	View scoreDetailEmptyView;
	/** 经验值数据为空时的显示内容 */
	View empiricalValueEmptyView;
	/** 收入或支出数据为空时的显示内容 */
	View incomeEmptyView;
	/** 分数明细数据容器 */
	PullToRefreshListView scoreDetailListView;
	/** 经验值数据容器 */
	PullToRefreshListView empiricalValueListView;
	/** 收入或支出数据容器 */
	PullToRefreshListView incomeListView;
	/**
	 * The inner ListViews taken from the pull-to-refresh wrappers, which hold the adapters and
	 * empty views.
	 */
	private ListView scoreDetailList;
	private ListView empiricalValueList;
	private ListView incomeList;
	/**
	 * Each adapter gets its tab's data list and the same type code as that tab's request.
	 */
	ScoreDetailAdapter scoreDetailAdapter;
	ScoreDetailAdapter empiricalValueAdapter;
	ScoreDetailAdapter incomeAdapter;
	/** 记录分数明细tab载入的页数 */
	int scoreDetailPage=0;
	/** 记录经验值tab载入的页数 */
	int empiricalValuePage=0;
	/** 记录收入或支出tab载入的页数 */
	int incomePage=0;
	/** 分数明细数据容器 */
	final ArrayList<ScoreDetailXmlConfig> scoreDetailData=new ArrayList<ScoreDetailXmlConfig>();
	/** 经验值数据容器 */
	final ArrayList<ScoreDetailXmlConfig> empiricalValueData=new ArrayList<ScoreDetailXmlConfig>();
	/** 收入或支出数据容器 */
	final ArrayList<ScoreDetailXmlConfig> incomeData=new ArrayList<ScoreDetailXmlConfig>();
	/** 设置刷新监听器 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener=new ScoreDetailRefreshListener(this);
	/**
	 * Per-tab data and error callbacks are separate objects, so results land in the right tab.
	 * Each is handed this activity.
	 */
	DataCallback<ScoreDetailXmlConfig> scoreDetailCallback=new ScoreDetailAllDataCallback(this);
	DataCallback<ScoreDetailXmlConfig> empiricalValueCallback=new ScoreDetailInDataCallback(this);
	DataCallback<ScoreDetailXmlConfig> incomeCallback=new ScoreDetailOutDataCallback(this);
	StatusListener<ScoreDetailXmlConfig> scoreDetailErrorCallback=new ScoreDetailAllErrorCallback(this);
	StatusListener<ScoreDetailXmlConfig> empiricalValueErrorCallback=new ScoreDetailInErrorCallback(this);
	StatusListener<ScoreDetailXmlConfig> incomeErrorCallback=new ScoreDetailOutErrorCallback(this);
	/**
	 * Built with this activity, and kept as a field so it lives as long as the page.
	 */
	Handler handler=new ScoreDetailHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the window pixel format to 32-bit RGBA before the layout is inflated.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.user_score);
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		setTitle(getString(R.string.title_score_detail));
		//载入数据
		loadScoreDetail();
		// All three tabs load at creation, so switching tabs later does not have to wait for a
		// first request.
		loadEmpiricalValue();
		loadIncome();
		// Reads userNameView and userIconView, so onViewsCreated must already have assigned them
		// by this point.
		displayUserInfo();
		// Starts degree and integral loading, each with its own callback.
		requestUserData();
	}

	/**
	 * 所有数据初始化操作
	 */
	@Override
	public void onViewsCreated() {
		//隐藏签到按钮
		findViewById(R.id.ll_usercenter_check_in).setVisibility(View.GONE);
		// The header arrow is hidden, and the header gets a background specific to this screen.
		findViewById(R.id.iv_usercenter_header_arrow).setVisibility(View.GONE);
		findViewById(R.id.ll_usercenter_header).setBackgroundResource(R.drawable.bg_scoredetail_headre);
		//初始化用户名
		userNameView=(TextView) findViewById(R.id.tv_user_name);
		//初始化用户头像
		userIconView=(CircularImageView) findViewById(R.id.iv_user_icon);
		//初始化积分
		integralView=(TextView) findViewById(R.id.tv_usercenter_integral);
		//分数明细数据为空时的显示内容
		scoreDetailEmptyView=LayoutInflater.from(getBaseContext()).inflate(R.layout.score_detil_emptyview, null);
		//经验值数据为空时的显示内容
		empiricalValueEmptyView=LayoutInflater.from(getBaseContext()).inflate(R.layout.score_detil_emptyview, null);
		//收入或支出数据为空时的显示内容
		incomeEmptyView=LayoutInflater.from(getBaseContext()).inflate(R.layout.score_detil_emptyview, null);
		//初始化分数明细tab
		scoreDetailTab=(TextView) findViewById(R.id.scoreDetail);
		//初始化经验值tab
		empiricalValueTab=(TextView) findViewById(R.id.empiricalValue);
		//默认选中分数明细tab
		scoreDetailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.score_detail_pressed));
		// Score detail is the default tab, so it starts with the pressed drawable and white text,
		// which matches the TAB_SCORE_DETAIL branch of selectTab.
		scoreDetailTab.setTextColor(Color.WHITE);
		//初始化收入或支出
		incomeTab=(LinearLayout) findViewById(R.id.incomeorexpenditure);
		incomeTabText=(TextView) findViewById(R.id.incomeOrExpenditure_text);
		//初始化事件监听器
		scoreDetailTab.setOnClickListener(this);
		empiricalValueTab.setOnClickListener(this);
		incomeTab.setOnClickListener(this);
		//初始化分数明细
		scoreDetailListView=(PullToRefreshListView) findViewById(R.id.scoreDetailListView);
		//初始化经验值
		empiricalValueListView=(PullToRefreshListView) findViewById(R.id.empiricalValueListView);
		//初始化收入或支出
		incomeListView=(PullToRefreshListView) findViewById(R.id.incomeOrExpenditureListView);
		//设置拉动刷新模式为双向
		scoreDetailListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Mode.BOTH lets each list refresh on pull-down and load more on pull-up.
		empiricalValueListView.setMode(PullToRefreshBase.Mode.BOTH);
		incomeListView.setMode(PullToRefreshBase.Mode.BOTH);
		//刷新时禁止滚动
		scoreDetailListView.setScrollingWhileRefreshingEnabled(false);
		// Scrolling is disabled while a refresh runs, so a list cannot scroll during a refresh.
		empiricalValueListView.setScrollingWhileRefreshingEnabled(false);
		incomeListView.setScrollingWhileRefreshingEnabled(false);
		//设置刷新监听器
		scoreDetailListView.setOnRefreshListener(refreshListener);
		// One shared listener serves all three lists, so it must tell them apart itself.
		empiricalValueListView.setOnRefreshListener(refreshListener);
		incomeListView.setOnRefreshListener(refreshListener);
		//获取数据容器
		scoreDetailList=scoreDetailListView.getRefreshableView();
		empiricalValueList=empiricalValueListView.getRefreshableView();
		incomeList=incomeListView.getRefreshableView();
		// The adapters are built on the final data lists, so callbacks can add to those lists
		// without binding the adapter again.
		scoreDetailAdapter=new ScoreDetailAdapter(getBaseContext(),scoreDetailData,0);
		empiricalValueAdapter=new ScoreDetailAdapter(getBaseContext(),empiricalValueData,1);
		incomeAdapter=new ScoreDetailAdapter(getBaseContext(),incomeData,-1);
		scoreDetailList.setAdapter(scoreDetailAdapter);
		empiricalValueList.setAdapter(empiricalValueAdapter);
		incomeList.setAdapter(incomeAdapter);
		//设置数据为空时的显示内容
		scoreDetailList.setEmptyView(scoreDetailEmptyView);
		// Each list has its own inflated empty view; one View instance cannot have more than one
		// parent.
		empiricalValueList.setEmptyView(empiricalValueEmptyView);
		incomeList.setEmptyView(incomeEmptyView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 载入分数明细数据
	 */
	final void loadScoreDetail(){
		//没有载入过数据
		if(scoreDetailLoader==null){
			// The first call only creates the loader with page size 20 and type code 0. Any later
			// call reaches the else branch and fetches a page.
			scoreDetailPage=0;
			scoreDetailLoader=new CallbackDataLoader<ScoreDetailXmlConfig>(this.getBaseContext(),new ScoreDetailRequest(this.getBaseContext(),0),null,scoreDetailCallback,scoreDetailErrorCallback,20);
		}else{
			//为首页
			if(scoreDetailPage==0){
				// Page 0 means start over: reset clears what the loader holds before the first
				// item is fetched again.
				scoreDetailLoader.reset();
			}
			// The page number is turned into an item offset with a page size of 20, so page 2 asks
			// for item 40.
			scoreDetailLoader.getItem(scoreDetailPage*20);
		}
	}
	
	/** 
	 * 载入经验值数据
	 */
	final void loadEmpiricalValue(){
		//没有载入过数据
		if(empiricalValueLoader==null){
			empiricalValuePage=0;
			// Same pattern as the score detail loader, using type code 1 and the experience value
			// callbacks.
			empiricalValueLoader=new CallbackDataLoader<ScoreDetailXmlConfig>(this.getBaseContext(),new ScoreDetailRequest(this.getBaseContext(),1),null,empiricalValueCallback,empiricalValueErrorCallback,20);
		}else{
			//为首页
			if(empiricalValuePage==0){
				empiricalValueLoader.reset();
			}
			// Offset is empiricalValuePage times 20, so page 1 asks for item 20.
			empiricalValueLoader.getItem(empiricalValuePage*20);
		}
	}
	
	/** 
	 * 载入收入或支出数据
	 */
	final void loadIncome(){
		//没有载入过数据
		if(incomeLoader==null){
			incomePage=0;
			// Same pattern, using type code -1 and the income callbacks.
			incomeLoader=new CallbackDataLoader<ScoreDetailXmlConfig>(this.getBaseContext(),new ScoreDetailRequest(this.getBaseContext(),-1),null,incomeCallback,incomeErrorCallback,20);
		}else{
			//为首页
			if(incomePage==0){
				incomeLoader.reset();
			}
			// Offset is incomePage times 20.
			incomeLoader.getItem(incomePage*20);
		}
	}
	
	@Override
	public void onClick(View view) {
		// The view ids map to the three tab constants, and clicks from any other view do nothing.
		switch(view.getId()){
		//当点击分数明细时，显示分数明细tab
		case R.id.scoreDetail:
			selectTab(TAB_SCORE_DETAIL);
			break;
		//当点击经验值时，显示经验值tab
		case R.id.empiricalValue:
			selectTab(TAB_EMPIRICAL_VALUE);
			break;
		//当点击收入或支出时，显示收入或支出tab
		case R.id.incomeorexpenditure:
			selectTab(TAB_INCOME);	
			break;
		}
	}
	
	/**
	 * 选中各个tab时进行的动作
	 * @param tab 选中的tab
	 */
	private void selectTab(int tab){
		// Each branch gives the chosen tab its pressed drawable and white text, resets the other
		// two to their normal drawable and theme colour, and makes only the matching list visible.
		// Any value outside the three constants changes nothing.
		switch(tab){
			//选中分数明细
			case TAB_SCORE_DETAIL:
				incomeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.incomeorexpenditure));
				incomeTabText.setTextColor(getResources().getColor(R.color.color_app_theme));
				scoreDetailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.score_detail_pressed));
				scoreDetailTab.setTextColor(Color.WHITE);
				empiricalValueTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.empiricalvalue));
				empiricalValueTab.setTextColor(getResources().getColor(R.color.color_app_theme));
				scoreDetailListView.setVisibility(View.VISIBLE);
				empiricalValueListView.setVisibility(View.GONE);
				incomeListView.setVisibility(View.GONE);
				break;
			case TAB_EMPIRICAL_VALUE:
				incomeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.incomeorexpenditure));
				incomeTabText.setTextColor(getResources().getColor(R.color.color_app_theme));
				scoreDetailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.score_detail));
				scoreDetailTab.setTextColor(getResources().getColor(R.color.color_app_theme));
				empiricalValueTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.empiricalvalue_pressed));
				empiricalValueTab.setTextColor(Color.WHITE);
				scoreDetailListView.setVisibility(View.GONE);
				empiricalValueListView.setVisibility(View.VISIBLE);
				incomeListView.setVisibility(View.GONE);
				break;
			case TAB_INCOME:
				incomeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.incomeorexpenditure_pressed));
				incomeTabText.setTextColor(Color.WHITE);
				scoreDetailTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.score_detail));
				scoreDetailTab.setTextColor(getResources().getColor(R.color.color_app_theme));
				empiricalValueTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.empiricalvalue));
				empiricalValueTab.setTextColor(getResources().getColor(R.color.color_app_theme));
				scoreDetailListView.setVisibility(View.GONE);
				empiricalValueListView.setVisibility(View.GONE);
				incomeListView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	private void requestUserData() {
        // The two loaders run separately, and each reports to its own callback built with this
        // activity.
        new UserDegreeLoader().loadDegreePage(this, new ScoreDetailBadgeCallback(this));
        new UserIntegralLoader().loadIntegralPage(this, new ScoreDetailIntegralCallback(this));
    }
	
    private void displayUserInfo() {
        // Assumes a logged-in user, because getCurrentUser's result is used without a null check.
        UserXmlConfig user = AccountManager.getInstance().getCurrentUser();
        String nickName = user.getNickName();
        // A blank or null nickname falls back to the login name. For example, a nickname of "  "
        // shows the login name instead.
        String showNickName = StringHelper.isBlankOrNull(nickName) ? user.getLoginName() : nickName;
        userNameView.setText(showNickName);
        String userIconUrl = user.getFilePath();
        // The avatar is loaded only when a path exists; otherwise the CircularImageView keeps
        // whatever it shows from the layout.
        if (!StringHelper.isBlankOrNull(userIconUrl)) {
        	ImageLoader.getInstance().displayImage(userIconUrl, userIconView);
        }
    }
}
