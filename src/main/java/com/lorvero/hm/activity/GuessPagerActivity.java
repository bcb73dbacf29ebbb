/*
 * Drives a screen where users browse guess-price products by time slot, look up a reference price,
 * collect or want a product and submit a guessed price. onCreate requests the slot list; its
 * listeners lead to GuessHandler, which builds the pager adapter, picks a tab and calls
 * loadGuessTime to choose the live round and fire the collect, want, winner and local-mark checks.
 * Every reply comes back as a GuessHandler message on the main thread, and those messages flip the
 * canGuess, canWant and canWinners flags that onClick reads. currentProduct, roundList,
 * guessTipCount and digitCount are shared by the button logic, the keypad popup and the focus
 * walk.
 */
package com.lorvero.hm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShowShareView;

import com.lorvero.app.R;
import com.lorvero.hm.adapter.GuessViewPagerAdapter;
import com.lorvero.hm.fragment.GuessFragment;
import com.lorvero.hm.pager.data.CollectRequest;
import com.lorvero.hm.pager.data.GuessWinRequest;
import com.lorvero.hm.pager.data.GuessWinnerListDialog;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.SerialTaskExecutor;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GuessEventTracker;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ImageOptions;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.ScreenUtil;
import com.lorvero.hm.util.SyncSystemTime;
import com.lorvero.hm.util.ToastUtil;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.view.HomeGuessTimeText;
import com.lorvero.hm.view.RealtimeGuideDialog;
import com.lorvero.hm.view.ToastPopup;
import com.lorvero.hm.widgets.GuessPriceInput;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.lorvero.hm.xml.TodayGuessTimeData;
import com.viewpagerindicator.CustomTabPageIndicator;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

import app.toolkit.util.NetSettings;

/**
 * The share platform callbacks further down are empty. The richer share call is given the handler
 * instead, and GuessHandler shows toasts for codes 304 and 305.
 */
@SuppressLint("NewApi")
public class GuessPagerActivity extends TitleFragmentActivity implements View.OnClickListener, PlatformActionListener
{
	/*---------------------------------------------------------------------------关于时间获取-------*/
	// 是否可以竞猜的标志
	private boolean canGuess = false;
	// 是否可以想要获得的标志
	private boolean canWant = false;
	// 是否可以显示中奖列表的标志
	private boolean canWinners = false;
	private int syncCounter = 0;
	// 轮数文本
	private String roundsText;
	// 全部轮数列表
	private ArrayList<DayProductRoundDetailXmlConfig> roundList;
	// 是否请求竞猜时间段的位置
	private boolean hasRequestedPosition = false;
	//记录当前的竞猜times
	private int guessTimePosition = 0;
	/**
	 * Starts true so that the onResume right after onCreate skips the time sync and the mark
	 * check; every later resume runs them.
	 */
	private boolean skipResumeSync = true;
	/**
	 * The price box that last gained focus, recorded by FocusListener. MSG_USER_INPUT writes into
	 * it and moveFocusToNext starts from it, so a box must have been focused before either runs.
	 */
	private View focusedView;
	private ImageView collectIcon;
	private LinearLayout collectBtnView;
	/**
	 * Mirrors the collect state reported by the server. The collect button uses it to choose
	 * between uncollect and collect, and the check, collect and uncollect replies update it.
	 */
	private boolean isCollected = false;
	private TextView guessTitleText;
	/**
	 * Shown in onCreate. It is dismissed by a failed slot load, a successful slot load or the
	 * reply to the winner request.
	 */
	HmProgressDialog progressDialog;
	/*---------------------------------------------------------------------------组件相关-------*/
	private TextView failedText;
	private LinearLayout loadingLayout;
	private TextView referencePriceText;
	private LinearLayout guessLayoutView;
	PopupWindow titlePopup;
	private LinearLayout shareBtnView;
	private Dialog realtimeGuideDialog;
	/**
	 * Guide variant passed to RealtimeGuideDialog: 1 while guessable, 0 while wantable and 2 after
	 * a round ends. No guide is shown for 2.
	 */
	private int guideType;
	/*---------------------------------------------------------------------------输入框相关--------*/
	PopupWindow outsidePopup;
	private TextView outsideView;
	/**
	 * Six digit boxes. In whole-number mode any of them can hold a digit, with the value
	 * right-aligned. In decimal mode boxes 0 to 3 hold the integer part and box 5 holds the single
	 * decimal digit.
	 */
	private EditText priceBox0, priceBox1, priceBox2, priceBox3, priceBox4, priceBox5;
	private TextView deleteKey;
	private TextView keyNum0, keyNum1, keyNum2, keyNum3, keyNum4, keyNum5, keyNum6, keyNum7, keyNum8, keyNum9;
	/**
	 * One container per box, plus the dot. initTitleBar hides the leading containers so that
	 * exactly digitCount integer slots show.
	 */
	private LinearLayout digitSlot0, digitSlot1, digitSlot2, digitSlot3, digitSlot4, digitSlot5, dotSlot;
	private Button okButton;
	/*---------------------------------------------------------------------------等等-------------*/
	private ViewPager viewPager;
	
	
	
	/**
	 * Number of integer digits the keypad offers. It is set from the round's upper price bound
	 * when the guess button is clicked, and is 6 until then.
	 */
	private int digitCount = 6;
	/**
	 * Formatted reference range built by showRoundPrice and handed to GuessPriceInput.
	 */
	private String guessPriceText;
	PopupWindow inputPricePopup;
	/**
	 * Receives every asynchronous result and every keypad event. It is created in onCreate before
	 * anything can post to it.
	 */
	GuessHandler handler;
	/*---------------------------------------------------------------------------竞猜时间段--竞猜时间模块-------------*/
	TodayGuessTimeData guessTimeData;
	private CustomTabPageIndicator tabIndicator;
	private Button priceButton;
	HomeGuessTimeText guessTimeButton;
	/**
	 * 1 means whole-number guesses and 0 means guesses with one decimal place. It is first read
	 * from the slot, then overwritten from the current round.
	 */
	private int guessTipCount = 0;
	/**
	 * Product of the slot on the selected tab. It stays null until loadGuessTime runs, which is
	 * why the click handlers check it first.
	 */
	DayProductDetailXmlConfig currentProduct;
	/*--------------------------------------------------------------------------竞猜请求相关---------*/
	String userGuessPrice = "";
	
	private Activity thisActivity;
	/**
	 * Handled by GuessHandler to show the realtime guide dialog.
	 */
	private static final int MSG_SHOW_GUIDE = 100;
	
	  
	// 自定义数字键盘中删除键
	boolean backwardFocus = false;

	/**
	 * Bundle key for the mark-check result carried by MSG_CHECK_CLICK.
	 */
	private static final String BUNDLER_ISCLICK_KEY = "isClick";
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		/*-----------------share login-------------*/
		ShareSDK.initSDK(this);
		/*-----------------------------------------*/
		setContentView(R.layout.guess_layout);
		// The handler and the progress dialog are set up before any request is sent. The dialog
		// stays up until a load result message dismisses it.
		handler = new GuessHandler();
		thisActivity = this;
		if(progressDialog == null) {
			progressDialog = new HmProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		setTitle(getResources().getString(R.string.home_today_guess));
		titleBar.setBackgroundResource(R.color.color_app_theme);
		titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_TEXT); 
		setRightText(getResources().getString(R.string.forecast_list));
		setRightViewListener(new GuessPagerForecastListClickListener(this));
		
		loadingLayout = (LinearLayout) findViewById(R.id.loadingProgressbarLayout);
		loadingLayout.setVisibility(View.VISIBLE);
		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.home_viewpager);
		collectBtnView = (LinearLayout) findViewById(R.id.guessCollectBtnView);
		collectIcon = (ImageView) findViewById(R.id.guessCollectIcon);
		guessLayoutView = (LinearLayout) findViewById(R.id.guessLayoutView);
		failedText = (TextView) findViewById(R.id.homeLoadingGuessFailed);
		failedText.setVisibility(View.GONE);
		guessTimeButton = (HomeGuessTimeText) findViewById(R.id.getGuessBtn);
		// The button gets the handler and the codes it reports. 13, 12 and 14 equal
		// MSG_STATE_WANTABLE, MSG_STATE_GUESSABLE and MSG_NEXT_ROUND, which GuessHandler handles.
		guessTimeButton.setMyHandler(handler);
		guessTimeButton.setGuessWant(13);
		guessTimeButton.setToGuess(12);
		guessTimeButton.setWinnersList(14);
		priceButton = (Button) findViewById(R.id.getGuessPriceBtn);
		shareBtnView = (LinearLayout) findViewById(R.id.guessShareBtn);
		guessTimeButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		collectBtnView.setOnClickListener(this);
		shareBtnView.setOnClickListener(this);
		// The upcoming-slots path requests with the after flag and leaves hasRequestedPosition
		// false. The success handler then picks a tab by begin time.
		if (getIntent().getBooleanExtra("com.lorvero.hm.intent.extra.commingSoon", false))
		{
			// The registration id set here on either path is later passed into the share call.
			HmApplication.getHmApplication().setRegistrationId("tomorrow");
			loadTodayGuessTimes(true);
			setTitle(getResources().getString(R.string.guess_comming_soon));
		}
		else
		{
			HmApplication.getHmApplication().setRegistrationId("todaye");
			// Today path. The slot id to open comes from the intent, and is 0 when the extra is
			// absent.
			guessTimePosition = getIntent().getIntExtra("com.lorvero.hm.intent.extra.guesstimePosition", 0);
			if(0 == guessTimePosition && null != guessTimeData) {
				// A position of 0 means no time slot was passed in, so the first slot id is used.
				// If guessTimeData is not loaded yet, the success handler picks the first slot id.
				guessTimePosition = guessTimeData.getGuessTimeItems().get(0).getId();
			}
			hasRequestedPosition = true;
			loadTodayGuessTimes(false);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Skipped only on the first resume. Later resumes resync the clock offset and queue the
		// reference-price mark check again, so the round and price labels refresh when the user
		// comes back to this screen.
		if(!skipResumeSync) {
			new SyncSystemTime(this);
			SerialTaskExecutor.getInstance().submit(new GuessTimeCheckTask());
		} else {
			skipResumeSync = false;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		/*-----------------share login-------------*/
		ShareSDK.stopSDK(this);
		/*-----------------------------------------*/
		super.onDestroy();
	}
	
	
	
	@Override
	protected void onExtraInit() {
		super.onExtraInit();
		GuessEventTracker.trackGuessBack(this);
	}

	/**
	 ** 开始竞猜
	 **
	 **/
	@Override
	public void onClick(View v)
	{
		// One Intent object is shared by every case; each case sets its own target class.
		Intent intent = new Intent();
		switch (v.getId())
		{
			// Opens the product page in WebBrowserActivity and passes along the end time, the id
			// and the product object.
			case R.id.getGuessPriceBtn:
				if (null == currentProduct) break;
				GuessEventTracker.trackGuessPrice(this, String.valueOf(currentProduct.getId()), String.valueOf(currentProduct.getInId()), currentProduct.getInName(), String.valueOf(currentProduct.getBiId()), currentProduct.getBiName());
				intent.setClass(this, WebBrowserActivity.class);
				// The URL falls back from getProductLink() to getBiWabUrl() and then to
				// getBiWebUrl(). When getInIsTmall() returns 1, a token parameter is appended.
				String targetUrl = currentProduct.getProductLink();
				if(null == targetUrl) {
					targetUrl = currentProduct.getBiWabUrl();
					if(null == targetUrl) {
						targetUrl = currentProduct.getBiWebUrl();
					}
				}
				String newUrl = targetUrl;
				if(currentProduct.getInIsTmall() == 1) {
					newUrl = ApiUrls.appendTokenParam(this, targetUrl);
				}
				intent.putExtra("com.lorvero.hm.intent.extra.WEB_BROWSER_URL", newUrl);
				intent.putExtra("com.lorvero.hm.intent.extra.guessEntTime", currentProduct.getEndDate());
				intent.putExtra("com.lorvero.hm.intent.extra.productId", currentProduct.getId());
				intent.putExtra("com.lorvero.hm.intent.extra.product", currentProduct);
				startActivity(intent);
				break;
			case R.id.guessCollectBtnView:
				/**
				 * 如果没有登录，首先登录，收藏
				 */
				if (AccountManager.getInstance().isLoggedIn()) {
					if (null == currentProduct) break;
					if (isCollected) {
						// At the call sites in this file, the fourth argument is 1 to add, 0 to
						// remove and 2 to only check. The fifth argument is 1 for collect requests
						// and 0 for want requests.
						new CollectRequest(this, handler).requestCollect(true, currentProduct.getId(), true, 0, 1, MSG_UNCOLLECT_OK, MSG_UNCOLLECT_FAILED);
						GuessEventTracker.trackGuessCollect(this, false, String.valueOf(currentProduct.getId()), String.valueOf(currentProduct.getInId()), currentProduct.getInName(), String.valueOf(currentProduct.getBiId()), currentProduct.getBiName());
					} else {
						new CollectRequest(this, handler).requestCollect(true, currentProduct.getId(), true, 1, 1, MSG_COLLECT_OK, MSG_COLLECT_FAILED);
						GuessEventTracker.trackGuessCollect(this, true, String.valueOf(currentProduct.getId()), String.valueOf(currentProduct.getInId()), currentProduct.getInName(), String.valueOf(currentProduct.getBiId()), currentProduct.getBiName());
					}
				} else {
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			// Checks canGuess, canWant and canWinners in that order; logged-out users go to login
			// instead. The three tracking events at the end fire on every click where a product is
			// loaded, whatever branch ran.
			case R.id.getGuessBtn:
				GuessFragment gf = new GuessFragment();
				gf.onLikeChanged(false);
				if (AccountManager.getInstance().isLoggedIn()) {
					if (canGuess) {
						if (guessTipCount == 1) {
							/*位数取参考价上限的整数部分*/
							guessTipCount = 1;
							// Whole-number mode. digitCount is the length of the integer part of
							// old price plus deviation, which is the upper bound. If formatPrice
							// gives "123.45", the split keeps "123" and digitCount becomes 3.
							// getNum() is 1-based, hence the minus one.
							DayProductRoundDetailXmlConfig test = HmApplication.getHmApplication().getDayProductRound();
							
							if(null != test) {
								
								float q = roundList.get(test.getNum()-1).getDpldOldPrice();//参考价
								Logger.debug("============================", "------竞猜参考价为-------------"+q);
								String price = ActivityNavigator.formatPrice(q+roundList.get(test.getNum()-1).getDpldGuessDeviation());
								String price_Zs = price.split("\\.")[0];
								digitCount = price_Zs.length();
								
							}
							
							
							
						} else {
							
							/*位数取参考价上限保留一位小数后的整数部分*/
							guessTipCount = 0;
							// Decimal mode. The upper bound is rounded half-up to one decimal, and
							// the last two characters of the float's text are dropped. For "99.96"
							// the rounding gives 100.0, its text "100.0" has length 5, so
							// digitCount is 3.
							DayProductRoundDetailXmlConfig test = HmApplication.getHmApplication().getDayProductRound();
							
							if(null != test) {
								float q = roundList.get(test.getNum()-1).getDpldOldPrice();//参考价
								Logger.debug("============================", "------竞猜参考价为-------------"+q);
								String price = ActivityNavigator.formatPrice(q+roundList.get(test.getNum()-1).getDpldGuessDeviation());
								BigDecimal bd = new BigDecimal(price);
								float kk = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
								String k = String.valueOf(kk);
								digitCount = k.length() - 2;
								
							}
							
							
						}
						 
						
						// Reads this user's rows from product_guess_mark and looks for the current
						// round's id. A match means a guess was already placed in this round, so a
						// toast is shown instead of the input.
						SQLiteDatabase dbGet = HmAppDbHelper.getInstance(this).getReadableDb();
						Cursor cursorr = dbGet.query("product_guess_mark", new String[]
						{"userId","id"}, "userId=?", new String[]
						{String.valueOf(AccountManager.getInstance().getCurrentUser().getId())}, null, null, null);
						boolean flg = false;
						while (cursorr.moveToNext())
						{
							int  l = cursorr.getInt(cursorr.getColumnIndex("id"));
							if(l==HmApplication.getHmApplication().getDayProductRound().getId()){
								flg = true;
							}
						}
						cursorr.close();
						dbGet.close();
						if(flg){
							Toast.makeText(this, getResources().getString(R.string.guess_price_already), 1000).show();
						}else{
							// The button is disabled while the input is open. GuessPriceInput gets
							// the handler together with MSG_CONFIRM_GUESS, the code GuessHandler
							// answers with a confirm dialog.
							guessTimeButton.setClickable(false);
							GuessPriceInput gpi = new GuessPriceInput(thisActivity, this, guessTimeButton, currentProduct, guessTipCount, digitCount, handler, MSG_CONFIRM_GUESS, guessPriceText);
							gpi.showAll();
						}
					} else if (canWant) {
						/*想要竞猜数据发送到服务器*/
						String buttonTextString = guessTimeButton.getText().toString();
						// The button text decides the action. If it already reads as wanted the
						// request removes (0), otherwise it adds (1). Both replies arrive as
						// MSG_WANT_DATA_OK or MSG_WANT_DATA_FAILED.
						String wantString = getResources().getString(R.string.guess_wanted);
						if (wantString.equals(buttonTextString)) {
							new CollectRequest(this, handler).requestCollect(true, currentProduct.getId(), true, 0, 0, MSG_WANT_DATA_OK, MSG_WANT_DATA_FAILED);
						} else {
							new CollectRequest(this, handler).requestCollect(true, currentProduct.getId(), true, 1, 0, MSG_WANT_DATA_OK, MSG_WANT_DATA_FAILED);
						}
					} else if (canWinners && null != currentProduct) {
						GuessWinnerListDialog w = new GuessWinnerListDialog(this, currentProduct.getId());
						w.show();
					}

				} else {
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				
				/*-------------------------竞猜点击事件-------*/		
				if (null != currentProduct) {
					GuessEventTracker.trackGuessWantGetting(this, String.valueOf(currentProduct.getId()), String.valueOf(currentProduct.getInId()), currentProduct.getInName(), String.valueOf(currentProduct.getBiId()), currentProduct.getBiName());
					GuessEventTracker.trackGuessDoGuess(this, String.valueOf(currentProduct.getId()), String.valueOf(currentProduct.getInId()), currentProduct.getInName(), String.valueOf(currentProduct.getBiId()), currentProduct.getBiName());
					GuessEventTracker.trackGuessWinnerList(this, String.valueOf(currentProduct.getId()), String.valueOf(currentProduct.getInId()), currentProduct.getInName(), String.valueOf(currentProduct.getBiId()), currentProduct.getBiName());
				}
				break;
			case R.id.guessShareBtn:
				if (null == currentProduct) break;
				GuessEventTracker.trackGuessShare(this, String.valueOf(currentProduct.getId()), String.valueOf(currentProduct.getInId()), currentProduct.getInName(), String.valueOf(currentProduct.getBiId()), currentProduct.getBiName());
				/*------------------------分享时间需要在活动过期之前-----*/
				long remainTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
				// Seconds left until the product ends: its end time minus the synced clock, which
				// is local time plus getLastSyncTime(). While this is positive, the share carries
				// the id, end date, registration id, handler and title; otherwise a plain share is
				// shown.
				long endDate = currentProduct.getEndDate().getTime();	
				endDate = (endDate - remainTime) / 1000;		
				Date dCurrent = new Date(); 
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date d=sdf.parse(sdf.format(new Date(currentProduct.getEndDate().getTime())));
					boolean isT = d.before(dCurrent);
					if(endDate>0){
						ShowShareView share=new ShowShareView(this);
						share.showShare(R.drawable.ic_launcher, getResources().getString(R.string.app_name), getResources().getString(R.string.share_title), currentProduct.getInName(), currentProduct.getFilePath(), "http://download.example",10,currentProduct.getId(),currentProduct.getEndDate(),HmApplication.getHmApplication().getRegistrationId(),handler,currentProduct.getDplTitle());
					}else{
						ShowShareView share=new ShowShareView(this);
						share.showShare(R.drawable.ic_launcher, getResources().getString(R.string.app_name), getResources().getString(R.string.share_title), currentProduct.getInName(), currentProduct.getFilePath(), "http://download.example");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}

	}
	
	/**
	 ** 查询参考价记录并把结果发给界面
	 **/
	class GuessTimeCheckTask extends SerialTaskExecutor.RemovableTask {
		@Override
		public void run() {
			// Queued on SerialTaskExecutor. The boolean result is sent back through the handler as
			// MSG_CHECK_CLICK under BUNDLER_ISCLICK_KEY, so the views are updated on the handler's
			// thread.
			boolean r = hasGuessPriceMark();
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = MSG_CHECK_CLICK;
			data.putBoolean(BUNDLER_ISCLICK_KEY, r);
			Logger.debug("--------", "--------BUNDLER_ISCLICK_KEY----isClick---"+r);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
	/**
	 ** 获取当天竞猜商品的竞猜轮数
	 **
	 **/
	private void loadTodayGuessTimes(boolean isTommorrow)
	{
		// Builds a URL carrying the token. Success and error handling are left to the two listener
		// objects, each built with this activity.
		String api = "ReqDayProductDateAllListPage";
		if (isTommorrow == true)
		{
			// "&After=YES" is appended only for the upcoming-slots request.
			api += "&After=YES";
		}// 获取明天的推荐

		String url = ApiUrls.buildTokenApiUrl(this, api, "");
		Logger.debug("-----今日竞猜时间段----url----",""+url);
		GuessPagerTodayTimeResponseHandler listener = new GuessPagerTodayTimeResponseHandler(this);
		GuessPagerErrorHandler errorListener = new GuessPagerErrorHandler(this);
		ApiRequest.sendRequestWithDecoder(this, url, NetSettings.DEFAULT, errorListener, null, listener, null);
	}
	/**
	 * Share result callbacks required by PlatformActionListener. All three bodies are empty.
	 */
	@Override
	public void onCancel(Platform platform, int i) {
		
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		
	}
	/**
	 * Collects the rounds whose dplId equals the id of the slot at tab index order, in server
	 * order. Returns an empty list when none match, and throws for an index outside the slot list.
	 */
	private ArrayList<DayProductRoundDetailXmlConfig> getRoundsForTime(int order)
	{
		ArrayList<DayProductRoundDetailXmlConfig> configs = new ArrayList<DayProductRoundDetailXmlConfig>();

		DayProductDetailXmlConfig guessTime = guessTimeData.getGuessTimeItems().get(order);

		for (DayProductRoundDetailXmlConfig round : guessTimeData.getDayProductRoundDetailItems())
		{
			if (guessTime.getId() == round.getDplId())
			{
				configs.add(round);
			}
		}
		return configs;
	}

	/**
	 ** 获取当前轮数
	 **
	 **/
	public int findCurrentRoundIndex(ArrayList<DayProductRoundDetailXmlConfig> configs)
	{
		// Returns the index of the first round whose end is still ahead of the synced clock. If
		// every round has ended it returns the last index, and for an empty list it returns -1.
		// Ends at now−10s and now+50s give 1; ends at now−20s and now−10s also give 1.
		int lastIndex = -1;
		for (int i = 0; i < configs.size(); i++)
		{
			long lastSyncTime = HmApplication.getHmApplication().getLastSyncTime();
			// getLastSyncTime() is added as an offset to local time, as elsewhere in this class,
			// and it is read again on each pass.
			long time = System.currentTimeMillis() + lastSyncTime;
			long now = ActivityNavigator.toMillis(configs.get(i).getEndDate());
			// Integer division to whole seconds means a round ending within the next 999 ms gives
			// 0 and counts as ended.
			now = (now - time) / 1000;
			if (now > 0)
			{
				return i;
			} else if (now <= 0)
			{
				lastIndex = i;
			}
		}

		return lastIndex;
	}

	/**
	 ** 获取当前竞猜时间段-根据返回值to设置竞猜时间。
	 **
	 **/
	void loadGuessTime(int order)
	{
		// currentProduct and roundList are set before the round cache and the requests below,
		// because the replies to those requests read them.
		currentProduct = guessTimeData.getGuessTimeItems().get(order);
		if (null != currentProduct)
		{
			// Slot-level tip count. It is replaced by the round's own value once a round is
			// chosen.
			guessTipCount = currentProduct.getDplGuessTipCount();
		}
		roundList = getRoundsForTime(order);
		HmApplication.getHmApplication().setDayProductRoundList(roundList);
		// The chosen round is cached in the application object. The guess-button code and
		// MSG_CHECK_CLICK read it back from there.
		int selected = findCurrentRoundIndex(roundList);

		// The result is -1 only when the slot has no rounds. In that case the button, the requests
		// and the colors are left as they were.
		if (selected != -1)
		{
			guessTimeButton.setWantG(true);
			guessTimeButton.setWinnersListF(false);
			guessTimeButton.setNum(selected);
			guessTipCount = roundList.get(selected).getDplGuessTipCount();
			HmApplication.getHmApplication().setDayProductRound(roundList.get(selected));// 缓存当前轮数
			guessTimeButton.setStartTime(ActivityNavigator.toMillis(roundList.get(selected).getBeginDate()));
			guessTimeButton.setEndTime(ActivityNavigator.toMillis(roundList.get(selected).getEndDate()));
			// With selected 1 and new prices 80 and 75, this yields "第1轮:80  第2轮:75  ".
			roundsText = "";
			for (int i = 0; i < selected + 1; i++)
			{
				roundsText = roundsText + "第" + (i + 1) + "轮:" + roundList.get(i).getNewPrice() + "  ";
			}
			
			// Two status checks: want state (fifth argument 0), answered with MSG_WANT_DATA_OK,
			// and collect state (fifth argument 1), answered with MSG_COLLECT_CHECK_OK. The login
			// state is passed as the third argument.
			new CollectRequest(this, handler).requestCollect(false, currentProduct.getId(), AccountManager.getInstance().isLoggedIn(), 2, 0, MSG_WANT_DATA_OK, MSG_WANT_DATA_FAILED);
			new CollectRequest(this, handler).requestCollect(false, currentProduct.getId(), AccountManager.getInstance().isLoggedIn(), 2, 1, MSG_COLLECT_CHECK_OK, MSG_COLLECT_CHECK_FAILED);
			
			// inColor 1 to 12 picks the matching color for the title bar and the layout. Any other
			// value keeps the current background.
			if (currentProduct.getInColor() == 1) {
				setBackgroundColors(R.color.color_guess_1);
			} else if (currentProduct.getInColor() == 2) {
				setBackgroundColors(R.color.color_guess_2);
			} else if (currentProduct.getInColor() == 3) {
				setBackgroundColors(R.color.color_guess_3);
			} else if (currentProduct.getInColor() == 4) {
				setBackgroundColors(R.color.color_guess_4);
			} else if (currentProduct.getInColor() == 5) {
				setBackgroundColors(R.color.color_guess_5);
			} else if (currentProduct.getInColor() == 6) {
				setBackgroundColors(R.color.color_guess_6);
			} else if (currentProduct.getInColor() == 7) {
				setBackgroundColors(R.color.color_guess_7);
			} else if (currentProduct.getInColor() == 8) {
				setBackgroundColors(R.color.color_guess_8);
			} else if (currentProduct.getInColor() == 9) {
				setBackgroundColors(R.color.color_guess_9);
			} else if (currentProduct.getInColor() == 10) {
				setBackgroundColors(R.color.color_guess_10);
			} else if (currentProduct.getInColor() == 11) {
				setBackgroundColors(R.color.color_guess_11);
			} else if (currentProduct.getInColor() == 12) {
				setBackgroundColors(R.color.color_guess_12);
			}
			
			// A successful winner request dismisses the loading dialog through
			// MSG_DISMISS_LOADING. The mark check then refreshes the round and price labels for
			// the new product.
			new GuessWinRequest(this, handler).requestGuessWin(currentProduct.getId(),MSG_DISMISS_LOADING,MSG_DETAIL_FAILED);
			SerialTaskExecutor.getInstance().submit(new GuessTimeCheckTask());
		}
		
	}

	/**
	 * Message codes for GuessHandler. 12, 13 and 14 must match the numbers given to
	 * guessTimeButton in onCreate. Share results arrive as the literal codes 304 and 305.
	 */
	private static final int MSG_GET_GUESS_TIME_SUCCESS = 1;
	private static final int MSG_GET_GUESS_FAILED = 2;
	private static final int MSG_USER_INPUT = 7;
	private static final int MSG_SHIFT_FOCUS = 8;
	private static final int MSG_GUESS_DIALOG_SIMPLE = 9;
	private static final int MSG_GUESS_DIALOG_LOTTERY = 10;
	private static final int MSG_GUESS_FAILED = 11;
	private static final int MSG_STATE_GUESSABLE = 12;
	private static final int MSG_STATE_WANTABLE = 13;
	private static final int MSG_NEXT_ROUND = 14;
	private static final int MSG_DISMISS_LOADING = 15;
	private static final int MSG_DETAIL_FAILED = 16;
	private static final int MSG_WANT_DATA_OK = 17;
	private static final int MSG_WANT_DATA_FAILED = 18;
	private static final int MSG_CHECK_CLICK = 19;
	private static final int MSG_SET_CURRENT_ITEM = 20;
	private static final int MSG_CONFIRM_GUESS = 23;
	private static final int MSG_COLLECT_CHECK_OK = 25;
	private static final int MSG_COLLECT_CHECK_FAILED = 26;
	private static final int MSG_UNCOLLECT_OK = 27;
	private static final int MSG_UNCOLLECT_FAILED = 28;
	private static final int MSG_COLLECT_OK = 29;
	private static final int MSG_COLLECT_FAILED = 30;

	/**
	 * Created in onCreate on the main thread, so every case below runs there and may touch views.
	 * Slot data, round changes, collect and want replies, keypad digits and the guide dialog all
	 * reach the screen through it.
	 */
	class GuessHandler extends Handler
	{
		/**
		 * Outer activity reference, also handed to the page-change listener and the dialog
		 * callbacks built with this handler.
		 */
		final GuessPagerActivity activity = GuessPagerActivity.this;
		
		/**
		 * Rebuilt on every successful slot load.
		 */
		FragmentPagerAdapter viewPageAdapter;
		@Override
		public void handleMessage(Message msg){
			Intent intent = new Intent();
			Bundle bundle = msg.getData();
			super.handleMessage(msg);
			switch (msg.what){
				// Shows the failure text and closes the progress dialog. The loading layout is
				// left as it is.
				case MSG_GET_GUESS_FAILED:
					failedText.setVisibility(View.VISIBLE);
					progressDialog.dismiss();
					break;
				// The log line and the first-slot lookup both index 0, so the data must hold at
				// least one round and at least one slot.
				case MSG_GET_GUESS_TIME_SUCCESS:
					Logger.debug("---------GET_GUESS_TIME_SUCCESS-------", "==强烈要求=="+guessTimeData.getDayProductRoundDetailItems().get(0));
					failedText.setVisibility(View.GONE);
					// The indicator takes over the page-change listener, so page switches reach
					// GuessPagerPageChangeListener rather than the pager's own listener.
					viewPageAdapter = new GuessViewPagerAdapter(GuessPagerActivity.this, getSupportFragmentManager(), guessTimeData);
					viewPager.setAdapter(viewPageAdapter);
					tabIndicator.setViewPager(viewPager);
					tabIndicator.setOnPageChangeListener(new GuessPagerPageChangeListener(this));
					// Today path: select the tab whose slot id matches guessTimePosition.
					// loadGuessTime is called directly only for index 0, because selecting the
					// page the pager already shows reports no page change.
					if (hasRequestedPosition)
					{
						if(0 == guessTimePosition) {
							guessTimePosition = guessTimeData.getGuessTimeItems().get(0).getId();
						}
						for(int i=0;i<guessTimeData.getGuessTimeItems().size();i++){
							if(guessTimePosition == guessTimeData.getGuessTimeItems().get(i).getId()) {
								tabIndicator.setCurrentItem(i);
								if(0 == i) {
									loadGuessTime(i);
								}
							}
						}
					} else
					{
						// Upcoming path: find the first slot that has not begun yet. If that is
						// the first slot, it is selected and loaded. A later slot is selected only
						// while the slot before it is running. If every slot has begun, no tab is
						// chosen here.
						long remainTime = HmApplication.getHmApplication().getLastSyncTime();
						long now = System.currentTimeMillis() + remainTime;
						for (int i = 0; i < guessTimeData.getGuessTimeItems().size(); i++)
						{
							long finishTime = guessTimeData.getGuessTimeItems().get(i).getBeginDate().getTime();
							finishTime = (finishTime - now) / 1000;
							if (finishTime > 0)
							{
								
								if (i > 0)
								{
									if (ActivityNavigator.isWithinRange(guessTimeData.getGuessTimeItems().get(i - 1).getBeginDate().getTime(), guessTimeData.getGuessTimeItems().get(i - 1).getEndDate().getTime(), now))
									{
										tabIndicator.setCurrentItem(i);
										break;
									}
								} else if (i == 0)
								{
									tabIndicator.setCurrentItem(i);
									loadGuessTime(i);
									break;
								}
							}

						}
					}
					loadingLayout.setVisibility(View.GONE);
					progressDialog.dismiss();
					break;
				// Code 1 opens the plain result dialog. The lottery case below passes code 0 and
				// adds lottery type, extDate and the shop fields. Both read currentProduct.
				case MSG_GUESS_DIALOG_SIMPLE:
				{
					intent.setClass(GuessPagerActivity.this, DialogActivty.class);
					intent.putExtra("code", 1);
					intent.putExtra("message", bundle.getString("message"));
					intent.putExtra("productName", currentProduct.getDplTitle());
					intent.putExtra("productImageUrl", currentProduct.getFilePath());
					startActivity(intent);
					break;
				}
				case MSG_GUESS_DIALOG_LOTTERY:
				{
					intent.setClass(GuessPagerActivity.this, DialogActivty.class);
					intent.putExtra("code", 0);
					intent.putExtra("message", bundle.getString("message"));
					intent.putExtra("lotteryType", currentProduct.getLotteryType());
					intent.putExtra("extDate", bundle.getInt("extDate"));
					intent.putExtra("shopId",currentProduct.getBiId());
					intent.putExtra("shopName",currentProduct.getBiName());
					intent.putExtra("productName", currentProduct.getDplTitle());
					intent.putExtra("productImageUrl", currentProduct.getFilePath());
					startActivity(intent);
					break;
				}
				case MSG_GUESS_FAILED:
					Toast.makeText(GuessPagerActivity.this, getResources().getString(R.string.guess_failed) + bundle.getString("message"), Toast.LENGTH_SHORT).show();
					break;
				// Sent by guessTimeButton with the codes set in onCreate. Each state message sets
				// one flag and the guide type.
				case MSG_STATE_GUESSABLE:
					guideType = 1;
					canGuess = true;
					canWant = false;
					canWinners = false;
					break;
				case MSG_STATE_WANTABLE:
					guideType = 0;
					canGuess = false;
					canWant = true;
					canWinners = false;
					break;
				// msg.obj carries the index of the round that ended. If a next round exists, it
				// becomes the cached round, the timer window moves to it and its price is added to
				// roundsText. In every case the flags switch to the winner-list state with guide
				// type 2. For example, obj 0 with three rounds moves to round index 1.
				case MSG_NEXT_ROUND:
					if (msg.obj != null)
					{
						int index = (Integer) msg.obj + 1;
						if (roundList != null && index < roundList.size())
						{
							HmApplication.getHmApplication().setDayProductRound(roundList.get(index));
							GuessPagerActivity.this.guessTipCount = roundList.get(index).getDplGuessTipCount();
							guessTimeButton.setWinnersListF(false);
							guessTimeButton.setNum(index);
							guessTimeButton.setStartTime(ActivityNavigator.toMillis(roundList.get(index).getBeginDate()));
							guessTimeButton.setEndTime(ActivityNavigator.toMillis(roundList.get(index).getEndDate()));
							new ToastPopup(GuessPagerActivity.this, priceButton).showNextLunTips();
							roundsText = roundsText + "第" + (index + 1) + "轮:" + roundList.get(index).getNewPrice() + "  ";
							SerialTaskExecutor.getInstance().submit(new GuessTimeCheckTask());
						}
					}
					canGuess = false;
					canWant = false;
					canWinners = true;
					guideType = 2;
					break;
				case MSG_DISMISS_LOADING:
					if(bundle.getString("message")!=null&&bundle.getString("message").equals("")){
						
					}
					progressDialog.dismiss();
					break;
				// extDate is split on '|' and its first field is the want flag: 1 shows the wanted
				// text, any other number shows the want text. A non-numeric field throws
				// NumberFormatException. msg.obj must hold a Boolean, which is passed on to the
				// current fragment.
				case MSG_WANT_DATA_OK:
					String wentString = bundle.getString("extDate");
					String wantg = new String(wentString);
					String wa = wantg.split("\\|")[0];
					int wantFlag = Integer.parseInt(wa);
					if (wantFlag == 1)
					{
						guessTimeButton.setWantG(false);
					} else
					{
						guessTimeButton.setWantG(true);
					}

					if (wantFlag == 1)
					{
						guessTimeButton.setWantG(false);
						guessTimeButton.setText(getResources().getString(R.string.guess_wanted));
					} else
					{
						guessTimeButton.setWantG(true);
						guessTimeButton.setText(getResources().getString(R.string.guess_want));
					}

					refreshGuessFragment((Boolean) msg.obj, wantFlag, wantg);
					break;
				// The entered price comes from the bundle. The dialog shows it in float form, so
				// "045" displays as ￥45.0.
				case MSG_CONFIRM_GUESS:
					userGuessPrice=bundle.getString("userGuessPrice");
					DialogHelper.showDialog(GuessPagerActivity.this, getResources().getString(R.string.ok), getResources().getString(R.string.cancel), "",
					getResources().getString(R.string.verf_guess_price)+"￥"+Float.parseFloat(userGuessPrice), new GuessPagerDataLoadCallback(this), new GuessPagerEmptyCallback(this));
					break;
				// arg1 is the digit that was pressed. Delete also sends 0, so the box shows "0"
				// rather than becoming empty.
				case MSG_USER_INPUT:
					((EditText)focusedView).setText(""+msg.arg1);
					break;
				case MSG_SHIFT_FOCUS:
					moveFocusToNext();
					break;
				/**
				 * 拿到轮数，设置轮数--请求是否参与
				 */
				case MSG_CHECK_CLICK:
					// isClick is true when a reference-price mark exists for this product. The
					// fragment labels are touched only when a round is cached and the current
					// page's fragment is attached.
					boolean isClick = bundle.getBoolean(BUNDLER_ISCLICK_KEY);
					DayProductRoundDetailXmlConfig round = HmApplication.getHmApplication().getDayProductRound();
					if(null != round) {
						GuessFragment fragment = (GuessFragment) getCurrentFragment(viewPager);
						if(null != fragment) {
							TextView num = (TextView) fragment.getView().findViewById(R.id.whcihLun);
							TextView price = (TextView) fragment.getView().findViewById(R.id.localPrice);
							showRoundPrice(round.getNum(), isClick, num, price);
						}
					
					}
					if(isClick) {
						showRefPriceOnButton();
					} else {
						priceButton.setText(getResources().getString(R.string.guess_get_reference_price));
					}
					break;
				case MSG_SET_CURRENT_ITEM:
					tabIndicator.setCurrentItem(bundle.getInt("curItem"));
					break;
					/*------------收藏---*/
				case MSG_UNCOLLECT_OK:
					// Collect and uncollect replies set the icon to match the final state. On
					// failure the icon goes back to the state before the request, and isCollected
					// is left unchanged.
					Toast.makeText(GuessPagerActivity.this, ""+getResources().getString(R.string.cancel_collect_success), 1000).show();
					collectIcon.setImageResource(R.drawable.guess_collect);
					isCollected = false;
					break;
				case MSG_UNCOLLECT_FAILED:
					Toast.makeText(GuessPagerActivity.this, ""+getResources().getString(R.string.cancel_collect_failed), 1000).show();
					collectIcon.setImageResource(R.drawable.guess_collect_icon_press);
					break;
				case MSG_COLLECT_OK:
					Toast.makeText(GuessPagerActivity.this, ""+getResources().getString(R.string.collect_success), 1000).show();
					collectIcon.setImageResource(R.drawable.guess_collect_icon_press);
					isCollected = true;
					break;
				case MSG_COLLECT_FAILED:
					Toast.makeText(GuessPagerActivity.this, ""+getResources().getString(R.string.collect_failed), 1000).show();
					collectIcon.setImageResource(R.drawable.guess_collect);
					break;
					/*----------------*/
				case MSG_COLLECT_CHECK_OK:
					// The first '|' field of extDate is the collect flag: 1 means collected and 0
					// means not. Any other number leaves both the state and the icon unchanged.
					String checkString = bundle.getString("extDate");
					Logger.debug("", "---检查是否收藏--------------------collectStr--------------"+checkString);
					String c = new String(checkString);
					String ster = c.split("\\|")[0];
					int collectFlag = Integer.parseInt(ster);
					if(collectFlag == 1) {
						isCollected = true;
						collectIcon.setImageResource(R.drawable.guess_collect_icon_press);
					} else if(collectFlag == 0) {
						isCollected = false;
						collectIcon.setImageResource(R.drawable.guess_collect);
					}
					break;
				// The guide is shown only while the preference allows it and the screen is not in
				// the winner state. winDistance is the button's top minus the screen width minus
				// 5: a top of 1500 on a 1080-wide screen gives 415.
				case MSG_SHOW_GUIDE:
					if (PrefUtil.shouldShowRtGuessGuide(GuessPagerActivity.this))
					{
						Logger.debug("===RealtimeGuideDialog guidetype===", String.valueOf(guideType));
						if(guideType != 2) {
							GuessFragment rtfragment = (GuessFragment) getCurrentFragment(viewPager);
							int vMove = rtfragment.getDistance()+ScreenUtil.getScreenWidth(GuessPagerActivity.this);
							
							int[]pos = new int[2];
							guessTimeButton.getLocationOnScreen(pos);
							int winDistance = pos[1]-ScreenUtil.getScreenWidth(GuessPagerActivity.this)-5;
							int buttonHeight = guessTimeButton.getHeight();
							int headerHeight = titleBar.getHeight();
							int tabHeight = tabIndicator.getHeight();
							realtimeGuideDialog = RealtimeGuideDialog.createDialog(GuessPagerActivity.this, guideType, headerHeight, tabHeight, winDistance, buttonHeight,vMove);
							if (!realtimeGuideDialog.isShowing())
							{
								realtimeGuideDialog.show();
							}
						}
					}
					break;
				/**
				 ** 分享成功提示
				 **
				 **/
				case 304:
					// Share success. The message text from the bundle is shown in the app's
					// share-success toast.
					String message = bundle.getString("message");
					
					ToastUtil.showShareSuccessToast(GuessPagerActivity.this,message);
					break;
				/**
				 ** 分享失败提示
				 **
				 **/
				case 305:
					// Share failure. The message text from the bundle is shown as a short toast.
					String msgToastf = bundle.getString("message");
					Toast.makeText(GuessPagerActivity.this, msgToastf, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Returns the fraction value/div of the display height. div is a float, so 3/5 stays 0.6
	 * instead of becoming 0; on a 1920-pixel-high display (3, 5) gives 1152.
	 */
	private int getHeightByRatio(int value, float div) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (int)((dm.heightPixels)*(value/ div));
	}

	/**
	 * Requires initTitleBar to have run, because applyGuessColor restyles okButton and the price
	 * boxes that it creates; currentProduct must also be set. The popup object is built on first
	 * use and reused afterwards.
	 */
	private void showTitlePopup() {
		View pView = LayoutInflater.from(this).inflate(R.layout.inputprice_title, null);
		/*初始组件*/
		guessTitleText = (TextView) pView.findViewById(R.id.guess_title);
		
		applyGuessColor(currentProduct.getInColor());
		/*初始组件*/
		if(titlePopup==null){
			titlePopup = new PopupWindow(this);
			titlePopup.setBackgroundDrawable(new BitmapDrawable());
			titlePopup.setContentView(pView);
			titlePopup.setWidth(LayoutParams.MATCH_PARENT);
			titlePopup.setHeight((int) getResources().getDimension(R.dimen.titlebar_height));
			titlePopup.setAnimationStyle(R.style.poputitleStyle);
		}
		titlePopup.setOnDismissListener(new GuessPagerTitlePopupDismissListener(this));
		// Offsetting by the visible frame's top places the popup just under the status bar.
		int statuebarHeight = getStatusBarHeight();
		titlePopup.showAtLocation(guessTimeButton, Gravity.TOP, 0, statuebarHeight);
		titlePopup.update();
	}
	
	/**
	 ** 创建键盘之外部透明View的显示在最顶层
	 **
	 **/
	private void showOutsidePopup() {
		
		// A full-screen layer shown behind the keypad. Tapping it goes to KeypadClickListener,
		// whose outside_view case dismisses the price popup.
		View outsidePopView = LayoutInflater.from(this).inflate(R.layout.inputprice_outview, null);
		outsideView = (TextView) outsidePopView.findViewById(R.id.outside_view);
		outsideView.setOnClickListener(new KeypadClickListener());
		if(outsidePopup == null) {
			outsidePopup = new PopupWindow(this);
			outsidePopup.setBackgroundDrawable(new BitmapDrawable());
			outsidePopup.setContentView(outsidePopView);
			outsidePopup.setWidth(LayoutParams.MATCH_PARENT);
			outsidePopup.setHeight(LayoutParams.MATCH_PARENT);
			outsidePopup.setAnimationStyle(R.style.outsideStyle);
		}
		outsidePopup.setOnDismissListener(new GuessPagerOutsidePopupDismissListener(this));
		outsidePopup.showAtLocation(guessTimeButton, Gravity.TOP, 0, 0);
		outsidePopup.update();
	}
	/**
	 ** 创建键盘
	 **/
	public void initTitleBar()
	{
		// Sizes come from display ratios. A slot is 7/45 of the width (168 px on a 1080-wide
		// screen), and the popup is 3/5 of the height.
		int squareSize = getWidthByRatio(7, 45);
		int inputPopupHeight = getHeightByRatio(3, 5);
		int inputPopupHeight_h = getHeightByRatio(1, 8);
		int inputPopupWidth = getWidthByRatio(14, 15);
		View pView = LayoutInflater.from(this).inflate(R.layout.inputprice_view, null);
		pView.setLayoutParams(new LinearLayout.LayoutParams(inputPopupWidth, inputPopupHeight_h));
		// 找布局文件
		digitSlot0 = (LinearLayout) pView.findViewById(R.id.view_00);
		digitSlot1 = (LinearLayout) pView.findViewById(R.id.view_01);
		digitSlot2 = (LinearLayout) pView.findViewById(R.id.view_02);
		digitSlot3 = (LinearLayout) pView.findViewById(R.id.view_03);
		digitSlot4 = (LinearLayout) pView.findViewById(R.id.view_04);
		digitSlot5 = (LinearLayout) pView.findViewById(R.id.view_05);
		dotSlot = (LinearLayout) pView.findViewById(R.id.view_dot);
		// 初始化
		if (guessTipCount == 1)
		{
			dotSlot.setVisibility(View.GONE);
		}
		switch (digitCount)
		{
			case 1:
				if (guessTipCount != 1)
				{
					dotSlot.setVisibility(View.VISIBLE);
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot4.setVisibility(View.GONE);
					digitSlot1.setVisibility(View.INVISIBLE);
					digitSlot2.setVisibility(View.INVISIBLE);
				} else
				{
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot1.setVisibility(View.INVISIBLE);
					digitSlot2.setVisibility(View.INVISIBLE);
					digitSlot3.setVisibility(View.INVISIBLE);
					digitSlot4.setVisibility(View.INVISIBLE);
					digitSlot5.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (guessTipCount != 1)
				{
					dotSlot.setVisibility(View.VISIBLE);
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot4.setVisibility(View.GONE);
					digitSlot1.setVisibility(View.INVISIBLE);
					digitSlot2.setVisibility(View.VISIBLE);
				} else
				{
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot1.setVisibility(View.INVISIBLE);
					digitSlot2.setVisibility(View.INVISIBLE);
					digitSlot3.setVisibility(View.INVISIBLE);
					digitSlot4.setVisibility(View.VISIBLE);
					digitSlot5.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (guessTipCount != 1)
				{
					dotSlot.setVisibility(View.VISIBLE);
					digitSlot4.setVisibility(View.GONE);
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot1.setVisibility(View.VISIBLE);
					digitSlot2.setVisibility(View.VISIBLE);
				} else
				{
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot1.setVisibility(View.INVISIBLE);
					digitSlot2.setVisibility(View.INVISIBLE);
					digitSlot3.setVisibility(View.VISIBLE);
					digitSlot4.setVisibility(View.VISIBLE);
					digitSlot5.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if (guessTipCount != 1)
				{
					dotSlot.setVisibility(View.VISIBLE);
					digitSlot4.setVisibility(View.GONE);
					digitSlot0.setVisibility(View.VISIBLE);
					digitSlot1.setVisibility(View.VISIBLE);
					digitSlot2.setVisibility(View.VISIBLE);
				} else
				{
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot1.setVisibility(View.INVISIBLE);
					digitSlot2.setVisibility(View.VISIBLE);
					digitSlot3.setVisibility(View.VISIBLE);
					digitSlot4.setVisibility(View.VISIBLE);
					digitSlot5.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				if (guessTipCount != 1)
				{
					dotSlot.setVisibility(View.GONE);
					digitSlot4.setVisibility(View.VISIBLE);
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot1.setVisibility(View.VISIBLE);
					digitSlot2.setVisibility(View.VISIBLE);
				} else
				{
					digitSlot0.setVisibility(View.INVISIBLE);
					digitSlot1.setVisibility(View.VISIBLE);
					digitSlot2.setVisibility(View.VISIBLE);
					digitSlot3.setVisibility(View.VISIBLE);
					digitSlot4.setVisibility(View.VISIBLE);
					digitSlot5.setVisibility(View.VISIBLE);
				}
				break;
			case 6:
				if (guessTipCount == 1)
				{
					digitSlot0.setVisibility(View.VISIBLE);
					digitSlot1.setVisibility(View.VISIBLE);
					digitSlot2.setVisibility(View.VISIBLE);
					digitSlot3.setVisibility(View.VISIBLE);
					digitSlot4.setVisibility(View.VISIBLE);
					digitSlot5.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}// 控制显示个数
		
		keyNum0 = (TextView) pView.findViewById(R.id.num_00);
		keyNum1 = (TextView) pView.findViewById(R.id.num_01);
		keyNum2 = (TextView) pView.findViewById(R.id.num_02);
		keyNum3 = (TextView) pView.findViewById(R.id.num_03);
		keyNum4 = (TextView) pView.findViewById(R.id.num_04);
		keyNum5 = (TextView) pView.findViewById(R.id.num_05);
		keyNum6 = (TextView) pView.findViewById(R.id.num_06);
		keyNum7 = (TextView) pView.findViewById(R.id.num_07);
		keyNum8 = (TextView) pView.findViewById(R.id.num_08);
		keyNum9 = (TextView) pView.findViewById(R.id.num_09);
		deleteKey = (TextView) pView.findViewById(R.id.num_delete);
		priceBox0 = (EditText) pView.findViewById(R.id.inputPriceTextView_0);
		// TYPE_NULL keeps the system soft keyboard from opening, so digits come from the custom
		// keys.
		priceBox0.setInputType(InputType.TYPE_NULL);
		priceBox1 = (EditText) pView.findViewById(R.id.inputPriceTextView_1);
		priceBox1.setInputType(InputType.TYPE_NULL);
		priceBox2 = (EditText) pView.findViewById(R.id.inputPriceTextView_2);
		priceBox2.setInputType(InputType.TYPE_NULL);
		priceBox3 = (EditText) pView.findViewById(R.id.inputPriceTextView_3);
		priceBox3.setInputType(InputType.TYPE_NULL);
		priceBox4 = (EditText) pView.findViewById(R.id.inputPriceTextView_4);
		priceBox4.setInputType(InputType.TYPE_NULL);
		priceBox5 = (EditText) pView.findViewById(R.id.inputPriceTextView_5);
		priceBox5.setInputType(InputType.TYPE_NULL);
		okButton = (Button) pView.findViewById(R.id.ok_btn);
		referencePriceText = (TextView) pView.findViewById(R.id.tv_reference_price);
		
		
		// 查询
		boolean hasGuessPriceMark = hasGuessPriceMark();
		// The reference range is shown only when a mark exists for the product. In whole-number
		// mode both bounds are cut at the decimal point, so "95.00" becomes "95".
		if(hasGuessPriceMark)
		{
			if(guessTipCount ==1) {
				String ss = ActivityNavigator.getLowerPriceText(currentProduct);
				/*引用获取到的测试价格上下限*/
				String s = ActivityNavigator.getUpperPriceText(currentProduct);
				String f = ss.split("\\.")[0];
				String f1 = s.split("\\.")[0];
				referencePriceText.setText(getResources().getString(R.string.price_reference)+"￥"+f+"-"+f1);
			} else {
				referencePriceText.setText(getResources().getString(R.string.price_reference)+"￥"+
						ActivityNavigator.getLowerPriceText(currentProduct)+"-"+
						ActivityNavigator.getUpperPriceText(currentProduct)
						);
			}
		} else {
			referencePriceText.setText(getResources().getString(R.string.guess_get_reference_price));
		}
		// Each slot is 22 px taller than it is wide.
		digitSlot0.setLayoutParams(new LinearLayout.LayoutParams(squareSize, squareSize + 22));
		digitSlot1.setLayoutParams(new LinearLayout.LayoutParams(squareSize, squareSize + 22));
		digitSlot2.setLayoutParams(new LinearLayout.LayoutParams(squareSize, squareSize + 22));
		digitSlot3.setLayoutParams(new LinearLayout.LayoutParams(squareSize, squareSize + 22));
		digitSlot4.setLayoutParams(new LinearLayout.LayoutParams(squareSize, squareSize + 22));
		digitSlot5.setLayoutParams(new LinearLayout.LayoutParams(squareSize, squareSize + 22));
		dotSlot.setLayoutParams(new LinearLayout.LayoutParams(squareSize, squareSize + 22));
		// One shared watcher instance serves all six boxes.
		priceBox0.addTextChangedListener(digitWatcher);
		priceBox1.addTextChangedListener(digitWatcher);
		priceBox2.addTextChangedListener(digitWatcher);
		priceBox3.addTextChangedListener(digitWatcher);
		priceBox4.addTextChangedListener(digitWatcher);
		priceBox5.addTextChangedListener(digitWatcher);
		/*绑定焦点事件*/
		priceBox0.setOnFocusChangeListener(new FocusListener());
		// Each box records itself in focusedView when it gains focus, which is what lets the
		// keypad target it.
		priceBox1.setOnFocusChangeListener(new FocusListener());
		priceBox2.setOnFocusChangeListener(new FocusListener());
		priceBox3.setOnFocusChangeListener(new FocusListener());
		priceBox4.setOnFocusChangeListener(new FocusListener());
		priceBox5.setOnFocusChangeListener(new FocusListener());
		/*绑定键盘点击*/
		keyNum0.setOnClickListener(new KeypadClickListener());
		keyNum1.setOnClickListener(new KeypadClickListener());
		keyNum2.setOnClickListener(new KeypadClickListener());
		keyNum3.setOnClickListener(new KeypadClickListener());
		keyNum4.setOnClickListener(new KeypadClickListener());
		keyNum5.setOnClickListener(new KeypadClickListener());
		keyNum6.setOnClickListener(new KeypadClickListener());
		keyNum7.setOnClickListener(new KeypadClickListener());
		keyNum8.setOnClickListener(new KeypadClickListener());
		keyNum9.setOnClickListener(new KeypadClickListener());
		deleteKey.setOnClickListener(new KeypadClickListener());
		okButton.setOnClickListener(new KeypadClickListener());
		
		// The popup is built only when the field is null, which happens after dismissInputPopup.
		// It is focusable and touchable, but touches outside it do not dismiss it.
		if (inputPricePopup == null)
		{
			inputPricePopup = new PopupWindow(this);
			inputPricePopup.setFocusable(true);
			/*设置透明背景*/
			inputPricePopup.setBackgroundDrawable(new BitmapDrawable());
			inputPricePopup.setTouchable(true);
			inputPricePopup.setOutsideTouchable(false);
			/*-------*/
			inputPricePopup.setContentView(pView);
			inputPricePopup.setWidth(LayoutParams.MATCH_PARENT);
			inputPricePopup.setHeight(inputPopupHeight);
			inputPricePopup.setAnimationStyle(R.style.popuStyle);
		}
		inputPricePopup.setOnDismissListener(new GuessPagerPopupDismissListener(this));
		inputPricePopup.showAtLocation(guessTimeButton, Gravity.BOTTOM, 0, 0);
		inputPricePopup.update();
	}
	
	class FocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				focusedView = v;
			}
		}
	}
	
	/**
	 * Same ratio as getHeightByRatio, applied to the width: (14, 15) on a 1080-wide display gives
	 * 1008.
	 */
	private int getWidthByRatio(int value, float div) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (int)((dm.widthPixels)*(value/ div));
	}
	
	/**
	 * Uses the top of the window's visible display frame as the status bar height.
	 */
	private int getStatusBarHeight() {
		Rect rectangle= new Rect();
		Window window= getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		return rectangle.top;
	}
	
	/**
	 * Moves focus one box on from focusedView, forward by default and backward after a delete. It
	 * wraps between the first visible integer box and box 5: in decimal mode with digitCount 2,
	 * forward goes 2 → 3 → 5 → 2. focusedView must already be set.
	 */
	private void moveFocusToNext() {
		// Decimal branch. Box 4 never appears here because decimal mode hides it, and backward
		// from the first visible box wraps to box 5.
		if(guessTipCount != 1) {
			switch(focusedView.getId()) {
				case R.id.inputPriceTextView_0:
					if(backwardFocus){
						priceBox5.requestFocus();
					} else {
						priceBox1.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_1:
					if(backwardFocus){
						if(digitCount==3){
							priceBox5.requestFocus();
						}else {
							priceBox0.requestFocus();
						}
					} else {
						priceBox2.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_2:
					if(backwardFocus){
						if(digitCount==2){
							priceBox5.requestFocus();
						}else {
							priceBox1.requestFocus();
						}
					} else {
						priceBox3.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_3:
					if(backwardFocus){
						if(digitCount==1){
							priceBox5.requestFocus();
						}else {
							priceBox2.requestFocus();
						}
					} else {
						priceBox5.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_5:
					if(backwardFocus) {
						priceBox3.requestFocus();
					} else {
						switch(digitCount) {
							case 1:
								priceBox3.requestFocus();
								break;
							case 2:
								priceBox2.requestFocus();
								break;
							case 3:
								priceBox1.requestFocus();
								break;
							case 4:
								priceBox0.requestFocus();
								break;
						}
					}
					break;
			}
		} else {
			// Whole-number branch. Boxes are walked 0 to 5 in order; with digitCount 3 the forward
			// cycle is 3 → 4 → 5 → 3.
			switch(focusedView.getId()) {
				case R.id.inputPriceTextView_0:
					if(backwardFocus){
						priceBox5.requestFocus();
					} else {
						priceBox1.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_1:
					if(backwardFocus){
						if(digitCount==5){
							priceBox5.requestFocus();
						}else {
							priceBox0.requestFocus();
						}
					} else {
						priceBox2.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_2:
					if(backwardFocus){
						if(digitCount==4){
							priceBox5.requestFocus();
						}else {
							priceBox1.requestFocus();
						}
					} else {
						priceBox3.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_3:
					if(backwardFocus){
						if(digitCount==3){
							priceBox5.requestFocus();
						}else {
							priceBox2.requestFocus();
						}
					} else {
						priceBox4.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_4:
					if(backwardFocus) {
						if(digitCount==2){
							priceBox5.requestFocus();
						}else {
							priceBox3.requestFocus();
						}
					} else {
						priceBox5.requestFocus();
					}
					break;
				case R.id.inputPriceTextView_5:
					if(backwardFocus) {
						priceBox4.requestFocus();
					} else {
						switch(digitCount) {
							case 1:
								priceBox5.requestFocus();
								break;
							case 2:
								priceBox4.requestFocus();
								break;
							case 3:
								priceBox3.requestFocus();
								break;
							case 4:
								priceBox2.requestFocus();
								break;
							case 5:
								priceBox1.requestFocus();
								break;
							case 6:
								priceBox0.requestFocus();
								break;
						}
					}
					break;
			}
		}
	}
	
	private void dismissInputPopup() {
		// Clearing the field makes the next initTitleBar build a fresh popup with its new content
		// view.
		if(inputPricePopup != null) {
			inputPricePopup.dismiss();
			inputPricePopup = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The keypad popup is closed whenever the screen pauses.
		dismissInputPopup();
	}
	
	@Override
	public void onBackPressed() {
		// Clears the static shownUrls set held by ImageOptions.ErrorLoggingListener before
		// leaving.
		new ImageOptions.ErrorLoggingListener();
		ImageOptions.ErrorLoggingListener.shownUrls.clear();
		super.onBackPressed();
	}
	
	/**
	 * Shared by all six price boxes through addTextChangedListener in initTitleBar.
	 */
	TextWatcher digitWatcher = new DigitInputWatcher(this);
	
	class KeypadClickListener implements View.OnClickListener {
		final GuessPagerActivity activity = GuessPagerActivity.this;
		
		/**
		 ** 键盘被点击时执行
		 **
		 ** @param v
		 **/
		@Override
		public void onClick(View v) {
			// Reset on every key, so only a delete leaves backwardFocus set.
			backwardFocus = false;
			switch(v.getId()) {
				case R.id.num_delete:
					// Delete writes "0" into the focused box. backwardFocus is set after the send,
					// yet the handler still sees it, because the message runs later on the same
					// main thread.
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 0, -1));
					backwardFocus = true;
					break;
				case R.id.ok_btn:
					// The popup is dismissed before the price is read. The boxes are still
					// readable after the dismiss.
					inputPricePopup.dismiss();
					// 先得到价格
					
					if(guessTipCount == 1) {
						// Whole-number assembly: concatenate the visible boxes and drop a leading
						// "0" in the first one. With digitCount 3, boxes 3 to 5 reading 0, 4 and 5
						// give "45".
						switch(digitCount) {
							case 1:
								userGuessPrice=priceBox5.getText().toString();
								break;
							case 2:
								if(priceBox4.getText().toString().equals("0")){
									userGuessPrice=priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox4.getText().toString()+priceBox5.getText().toString();
								}
								
								break;
							case 3:
								if(priceBox3.getText().toString().equals("0")){
									userGuessPrice=priceBox4.getText().toString()+priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox3.getText().toString()+priceBox4.getText().toString()+priceBox5.getText().toString();
								}
								break;
							case 4:
								if(priceBox2.getText().toString().equals("0")){
									userGuessPrice=priceBox3.getText().toString()+priceBox4.getText().toString()+priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox2.getText().toString()+priceBox3.getText().toString()+priceBox4.getText().toString()+priceBox5.getText().toString();
								}
								break;
							case 5:
								if(priceBox1.getText().toString().equals("0")){
									userGuessPrice=priceBox2.getText().toString()+priceBox3.getText().toString()+priceBox4.getText().toString()+priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox1.getText().toString()+priceBox2.getText().toString()+priceBox3.getText().toString()+priceBox4.getText().toString()+priceBox5.getText().toString();
								}
								break;
							case 6:
								if(priceBox0.getText().toString().equals("0")){
									userGuessPrice=priceBox1.getText().toString()+priceBox2.getText().toString()+priceBox3.getText().toString()+priceBox4.getText().toString()+priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox0.getText().toString()+priceBox1.getText().toString()+priceBox2.getText().toString()+priceBox3.getText().toString()+priceBox4.getText().toString()+priceBox5.getText().toString();
								}
								break;
						}
					} else if (guessTipCount == 0){
						// Decimal assembly: integer boxes, then ".", then box 5. With digitCount
						// 2, boxes 2, 3 and 5 reading 1, 2 and 5 give "12.5"; a leading 0 is
						// dropped, so 0, 7, 5 gives "7.5".
						switch(digitCount) {
							case 1:
								userGuessPrice=priceBox3.getText().toString()+"."+priceBox5.getText().toString();
								break;
							case 2:
								if(priceBox2.getText().toString().equals("0")){
									userGuessPrice=priceBox3.getText().toString()+"."+priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox2.getText().toString()+priceBox3.getText().toString()+"."+priceBox5.getText().toString();
								}
								break;
							case 3:
								if(priceBox1.getText().toString().equals("0")){
									userGuessPrice=priceBox2.getText().toString()+priceBox3.getText().toString()+"."+priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox1.getText().toString()+priceBox2.getText().toString()+priceBox3.getText().toString()+"."+priceBox5.getText().toString();
								}
								break;
							case 4:
								if(priceBox0.getText().toString().equals("0")){
									userGuessPrice=priceBox1.getText().toString()+priceBox2.getText().toString()+priceBox3.getText().toString()+"."+priceBox5.getText().toString();
								}else{
									userGuessPrice=priceBox0.getText().toString()+priceBox1.getText().toString()+priceBox2.getText().toString()+priceBox3.getText().toString()+"."+priceBox5.getText().toString();
								}
								break;
						}
					}
					
					// The confirm dialog shows the parsed float, so "12.5" appears as ￥12.5. The
					// second pair of callbacks answers the dialog.
					Logger.debug("--我的竞猜价格--1----------------------------", "===Float" + "userGuessPrice=="+ Float.parseFloat(userGuessPrice));
					DialogHelper.showDialog(GuessPagerActivity.this, getResources().getString(R.string.ok), getResources().getString(R.string.cancel), "",
							getResources().getString(R.string.verf_guess_price)+"￥"+Float.parseFloat(userGuessPrice), new GuessPagerSecondDataLoadCallback(this), new GuessPagerSecondEmptyCallback(this));
					break;
				case R.id.num_00:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 0, -1));
					backwardFocus = false;
					break;
				case R.id.num_01:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 1, -1));
					backwardFocus = false;
					break;
				case R.id.num_02:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 2, -1));
					backwardFocus = false;
					break;
				case R.id.num_03:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 3, -1));
					backwardFocus = false;
					break;
				case R.id.num_04:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 4, -1));
					backwardFocus = false;
					break;
				case R.id.num_05:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 5, -1));
					backwardFocus = false;
					break;
				case R.id.num_06:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 6, -1));
					backwardFocus = false;
					break;
				case R.id.num_07:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 7, -1));
					backwardFocus = false;
					break;
				case R.id.num_08:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 8, -1));
					backwardFocus = false;
					break;
				case R.id.num_09:
					handler.sendMessage(handler.obtainMessage(MSG_USER_INPUT, 9, -1));
					backwardFocus = false;
					break;
				// A tap on the outside layer closes the keypad without reading a price.
				case R.id.outside_view:
					inputPricePopup.dismiss();
					break;
				default:
					break;
			}
		}
	}
	/**
	 ** 当前商品是否已有获取参考价的记录
	 **
	 ** @return
	 **/
	private boolean hasGuessPriceMark()
	{
		// Returns false when no product is loaded. Otherwise it scans every row of
		// get_guess_price_mark with dpid ≥ 0 and reports whether any dpid equals the product id.
		// The readable database is opened and closed on every call.
		if (null != currentProduct)
		{
			SQLiteDatabase db = HmAppDbHelper.getInstance(this).getReadableDb();
			Cursor cursor = db.query("get_guess_price_mark", new String[]
			{"userId", "dpid" }, "dpid>=?", new String[]
			{ 0 + "" }, null, null, null);
			boolean has = false;
			while (cursor.moveToNext())
			{

				int dpid = cursor.getInt(cursor.getColumnIndex("dpid"));
				if (dpid == currentProduct.getId())
				{
					has = true;
				}
			}
			cursor.close();
			db.close();
			return has;
		}
		return false;
		
	}
	/**
	 ** 设置背景颜色的方法
	 **
	 ** @param color
	 **/
	private void setBackgroundColors(int color) {
		// The title bar and the main layout always share one color.
		titleBar.setBackgroundResource(color);
		guessLayoutView.setBackgroundResource(color);
	}
	
	/**
	 ** 将颜色应用到大部分（色块）组件之上
	 **
	 ** @param inColor
	 **/
	private void applyGuessColor(int inColor) {
		
		int borderColor;
		int buttonPressed;
		
		// Maps inColor 1 to 12 to a border color and a pressed color; any other value falls back
		// to the app theme pair. Both are resource ids, which the drawable builders resolve to
		// colors.
		switch (inColor) {
			case 1:
				borderColor = R.color.color_guess_1;
				buttonPressed = R.color.color_guess_pressed1;
				break;
			case 2:
				borderColor = R.color.color_guess_2;
				buttonPressed = R.color.color_guess_pressed2;
				break;
			case 3:
				borderColor = R.color.color_guess_3;
				buttonPressed = R.color.color_guess_pressed3;
				break;
			case 4:
				borderColor = R.color.color_guess_4;
				buttonPressed = R.color.color_guess_pressed4;
				break;
			case 5:
				borderColor = R.color.color_guess_5;
				buttonPressed = R.color.color_guess_pressed5;
				break;
			case 6:
				borderColor = R.color.color_guess_6;
				buttonPressed = R.color.color_guess_pressed6;
				break;
			case 7:
				borderColor = R.color.color_guess_7;
				buttonPressed = R.color.color_guess_pressed7;
				break;
			case 8:
				borderColor = R.color.color_guess_8;
				buttonPressed = R.color.color_guess_pressed8;
				break;
			case 9:
				borderColor = R.color.color_guess_9;
				buttonPressed = R.color.color_guess_pressed9;
				break;
			case 10:
				borderColor = R.color.color_guess_10;
				buttonPressed = R.color.color_guess_pressed10;
				break;
			case 11:
				borderColor = R.color.color_guess_11;
				buttonPressed = R.color.color_guess_pressed11;
				break;
			case 12:
				borderColor = R.color.color_guess_12;
				buttonPressed = R.color.color_guess_pressed12;
				break;
			default:
				borderColor = R.color.color_app_theme;
				buttonPressed = R.color.color_tb1;
				break;
		}
		
		
		// 背景创建
		okButton.setBackgroundDrawable(createButtonDrawable(buttonPressed, borderColor));
		// Uses the okButton, guessTitleText and price boxes created beforehand, so it must run
		// after those views are set.
		guessTitleText.setBackgroundResource(borderColor);
		
		priceBox0.setBackgroundDrawable(createInputDrawable(borderColor));
		priceBox1.setBackgroundDrawable(createInputDrawable(borderColor));
		priceBox2.setBackgroundDrawable(createInputDrawable(borderColor));
		priceBox3.setBackgroundDrawable(createInputDrawable(borderColor));
		priceBox4.setBackgroundDrawable(createInputDrawable(borderColor));
		priceBox5.setBackgroundDrawable(createInputDrawable(borderColor));
		
		
		
		priceBox0.setTextColor(getResources().getColor(borderColor));
		priceBox1.setTextColor(getResources().getColor(borderColor));
		priceBox2.setTextColor(getResources().getColor(borderColor));
		priceBox3.setTextColor(getResources().getColor(borderColor));
		priceBox4.setTextColor(getResources().getColor(borderColor));
		priceBox5.setTextColor(getResources().getColor(borderColor));
		
	}
	
	//输入竞猜价格背景色
	private StateListDrawable createInputDrawable(int c) {
		// StateListDrawable uses the first entry that matches, so the focused state must come
		// before the empty catch-all. Focused boxes get the product color border; other boxes get
		// color_g3.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_focused}, createInputBorderDrawable(getResources().getColor(c)));
		drawable.addState(new int[]{}, createInputBorderDrawable(getResources().getColor(R.color.color_g3)));
		return drawable;
	}
	
	/**
	 * Rounded rectangle filled with color_w, with a 2-pixel stroke in the given color and a corner
	 * radius of 15.
	 */
	private GradientDrawable createInputBorderDrawable(int color) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
		p.setAntiAlias(true);
		GradientDrawable bgDrawable = new GradientDrawable();
		bgDrawable.setShape(GradientDrawable.RECTANGLE);
		bgDrawable.setColor(getResources().getColor(R.color.color_w));
		bgDrawable.setStroke(2, color);
		bgDrawable.setCornerRadius(15);
		return bgDrawable;
	}
	
	/*-----分割线----*/
	
	private StateListDrawable createButtonDrawable(int pColor, int uColor) {
		// Pressed state first for the same first-match reason; the catch-all comes last.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, createButtonShape(getResources().getColor(pColor)));
		drawable.addState(new int[]{}, createButtonShape(getResources().getColor(uColor)));
		return drawable;
	}
	
	/**
	 * Fill and stroke use the same color, so the shape shows no separate border.
	 */
	private GradientDrawable createButtonShape(int color) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
		p.setAntiAlias(true);
		GradientDrawable bgDrawable = new GradientDrawable();
		bgDrawable.setShape(GradientDrawable.RECTANGLE);
		bgDrawable.setColor(color);
		bgDrawable.setStroke(1, color);
		bgDrawable.setCornerRadius(5);
		return bgDrawable;
	}
	
	/**
	 * Does nothing when the pager is null or no fragment is attached for the current page.
	 */
	private void refreshGuessFragment( boolean flag, int extFlag,String extDate) {
		if( viewPager != null ) {
            GuessFragment fragment = (GuessFragment) getCurrentFragment(viewPager);
            if( fragment != null ) {
                fragment.updateLikeState(flag, extFlag, extDate);
            }
        }
	}
	
	/**
	 * Throws IllegalArgumentException for a null pager. Returns null when no fragment has been
	 * attached under the current page's tag yet.
	 */
	private Fragment getCurrentFragment(ViewPager viewPager) {
        if( viewPager == null ) {
            throw new IllegalArgumentException();
        }
        FragmentManager fm = getSupportFragmentManager();
        int currentPageIndex = viewPager.getCurrentItem();
        // ViewPager 的适配器以此标签保存页面 Fragment
        String pageFragmentTag = "android:switcher:" + viewPager.getId() + ":" + currentPageIndex;

        return fm.findFragmentByTag(pageFragmentTag);
    }
	
	/**
	 * num is the 1-based round number. When a mark exists, the range is old price minus and plus
	 * deviation; old 100 and deviation 5 give "95" and "105" in whole-number mode once the
	 * decimals are cut. The range is also kept in guessPriceText for the price input.
	 */
	private void showRoundPrice(int num, boolean flag, TextView lun, TextView priceText) {
		
		if(flag) {
			lun.setText("第"+ActivityNavigator.getTextForCode(num)+"轮");
			float o = roundList.get(num-1).getDpldOldPrice();
			Logger.debug("============================", "------竞猜参考价为-------------"+o);
			float d = roundList.get(num-1).getDpldGuessDeviation();
			String a = ActivityNavigator.formatPrice(o-d);
			String b = ActivityNavigator.formatPrice(d+o);
			
			if(roundList.get(num-1).getDplGuessTipCount()==1) {
				a = a.split("\\.")[0];
				b = b.split("\\.")[0];
			}
			
			guessPriceText = "￥"+a+"-"+b;
			priceText.setText("￥"+a+"-"+b);
		} else {
			lun.setText(getResources().getString(R.string.guess_get_reference_price));
		}
	}
	
	/**
	 ** 显示参考价
	 **/
	private void showRefPriceOnButton() {
		// Same range text as the popup's reference line, built from the product-level bounds
		// rather than the round's own values.
		if(guessTipCount == 1) {
			String ss = ActivityNavigator.getLowerPriceText(currentProduct);
			/*引用获取到的测试价格上下限*/
			String s = ActivityNavigator.getUpperPriceText(currentProduct);
			String f = ss.split("\\.")[0];
			String f1 = s.split("\\.")[0];
			priceButton.setText("￥"+f+"-"+f1);
		} else {
			priceButton.setText("￥"+ActivityNavigator.getLowerPriceText(currentProduct)+
					"-"+ActivityNavigator.getUpperPriceText(currentProduct)
					);
		}
	}
	
	
}
