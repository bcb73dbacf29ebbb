/*
 * Runs a product's round-based price-guessing page. onCreate builds the views and posts a product
 * query, and every later change arrives as a Message on GuessMessageHandler, keyed by the MSG_
 * constants and a few literal codes. The product reply colors the page, asks for like, collect and
 * count status, and builds one progress bar per round whose states choose the current round
 * through selectRound. Handler codes from the guess button set three phase flags that onClick
 * reads to open the price keypad, toggle a like or list winners. The keypad popups share the input
 * fields, focusedView, deleteMode, guessTipType and priceDigits, and the OK key joins the inputs
 * into userGuessPrice for confirmation.
 */
package com.lorvero.hm.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShowShareView;

import com.lorvero.app.R;
import com.lorvero.hm.pager.data.CollectRequest;
import com.lorvero.hm.pager.data.GuessWinRequest;
import com.lorvero.hm.pager.data.GuessWinnerListDialog;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.AlarmHelper;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.ToastUtil;
import com.lorvero.hm.util.ImageOptions.ErrorLoggingListener;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.view.HmProgressImageView;
import com.lorvero.hm.view.HmprogressView;
import com.lorvero.hm.view.HomeGuessTimeClock;
import com.lorvero.hm.view.HomeGuessTimeText;
import com.lorvero.hm.view.MyProgressView;
import com.lorvero.hm.view.ToastPopup;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.BusinessInfoDataXmlConfig;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.DayProductRoundDetailListXmlNewConfig;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;
import com.lorvero.hm.xml.GuessNewDataXmlConfig;
import com.lorvero.hm.xml.ProductInfoListXmlConfig;
import com.lorvero.hm.xml.ProductLikeDataXmlConfig;
import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

import app.toolkit.util.DateUtils;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public class ProductDetailActivity extends TitleFragmentActivity
implements View.OnClickListener {
	/**
	 * What codes read by GuessMessageHandler. Several are handed to guessButton and CollectRequest
	 * as reply codes, so a request's result lands in the case with the same number, and
	 * renumbering one means changing both sides. Codes 25, 99, 100 and 304 are handled as bare
	 * literals. MSG_LIKE_ADD_REQUEST, MSG_UNLIKE_REQUEST and MSG_COLLECT_REQUEST have no case, so
	 * messages with those codes fall through to default.
	 */
	private static final int MSG_PRODUCT_LOADED = 1;

	private static final int MSG_LOAD_FAILED = 2;
	private static final int MSG_GUESS_COUNT = 3;
	private static final int MSG_LIKE_STATUS = 4;
	private static final int MSG_LIKE_ADD_REQUEST = 5;
	private static final int MSG_UNLIKE_DONE = 6;
	private static final int MSG_LIKE_DONE = 7;
	private static final int MSG_LIKE_FAILED = 8;
	private static final int MSG_GUESS_ROUND_READY = 9;
	private static final int MSG_GUESS_WANTED = 10;
	private static final int MSG_PEOPLE_COUNT = 11;
	private static final int MSG_NEXT_ROUND = 12;
	private static final int MSG_DIALOG_TIP = 13;
	private static final int MSG_DIALOG_WIN = 14;
	private static final int MSG_GUESS_FAILED = 15;
	private static final int MSG_UNLIKE_REQUEST = 16;

	private static final int MSG_COLLECT_STATUS = 17;
	private static final int MSG_COLLECT_REQUEST = 18;
	private static final int MSG_COLLECT_CANCEL_DONE = 19;
	private static final int MSG_COLLECT_CANCEL_FAILED = 20;
	private static final int MSG_COLLECT_DONE = 21;
	private static final int MSG_COLLECT_FAILED = 22;

	private static final int MSG_SET_INPUT_TEXT = 23;
	private static final int MSG_MOVE_FOCUS = 24;

	private static final int MSG_VERIFY_PRICE = 26;

	private static final int MSG_CLICK_STATE = 29;
	/**
	 * Bundle key under which MarkCheckTask stores the isAlreadyGuessed result for the
	 * MSG_CLICK_STATE case.
	 */
	private static final String KEY_IS_CLICK = "isClick";
	private static final String KEY_CLICK_PRODUCT_IMAGE = "clickProductImage";
	private LinearLayout backgroundLayout;
	/**
	 * One image-load listener instance, passed to the displayImage call for the product picture.
	 */
	private ImageLoadingListener imageLoadingListener = new ErrorLoggingListener();
	private DisplayImageOptions imageOptions;
	private Activity hostActivity;
	private ImageView productImageView;
	private TextView beginTimeText;
	private TextView endTimeText;
	private TextView likeCountText;
	private LinearLayout collectButton,shareButton,likeButton;
	private ImageView collectIcon,likeIcon;
	private TextView titleText;
	private TextView productCountText;
	/**
	 * Round list copied from roundDetailList in the MSG_PRODUCT_LOADED case and null before that,
	 * so selectRound, updateProgress and the count cases can only run after the product reply.
	 * Index i is shown as round i + 1 in the texts built by selectRound.
	 */
	private ArrayList<DayProductRoundDetailXmlConfig> roundDetails;
	private int roundCount;
	/**
	 * Last "￥min-max" range built by updateReferencePrice. The keypad shows it only when
	 * isAlreadyGuessed is true.
	 */
	private String referencePrice;
	private DayProductRoundDetailXmlConfig currentRound;
	private ImageView timeIconView;
	private ImageView peopleIconView;
	private TextView whichLunText;
	private TextView localPriceText;
	private TextView lunText;
	private TextView titleLabel;
	private TextView peopleCountText;
	/**
	 * Three popups stacked for price entry: outsidePopup fills the screen and dismisses the keypad
	 * when tapped, titlePopup sits under the status bar, and keypadPopup sits at the bottom. Each
	 * is created on its first show and reused while non-null, and dismissKeypad nulls only
	 * keypadPopup.
	 */
	PopupWindow outsidePopup;
	PopupWindow titlePopup;
	PopupWindow keypadPopup;
	private LinearLayout dotLayout;
	private TextView digit0Text,digit1Text,digit2Text,digit3Text,digit4Text,digit5Text;
	private TextView digit6Text,digit7Text,digit8Text,digit9Text;
	private TextView outsideView,deleteText;
	private EditText priceInput0,priceInput1,priceInput2,priceInput3,priceInput4,priceInput5;
	private Button okButton;
	private TextView referencePriceText;
	private LinearLayout digitLayout0,digitLayout1,digitLayout2,digitLayout3,digitLayout4,digitLayout5;
	private Button priceButton;
	HomeGuessTimeText guessButton;
	/**
	 * Created with the no-argument Handler constructor while the activity is being constructed, so
	 * it is bound to the main looper. MarkCheckTask runs on a worker thread and reaches the views
	 * only by sending messages here.
	 */
	GuessMessageHandler messageHandler = new GuessMessageHandler();
	private HmProgressDialog progressDialog;
	private HomeGuessTimeClock timeClock;

	/**
	 * Product id taken from the launching intent, or 0 when the extra is absent.
	 */
	private int productId = 0;
	private boolean isLiked = false,isCollected = false;
	/**
	 * True only until the first onResume, which follows onCreate. That resume is skipped because
	 * the MSG_PRODUCT_LOADED case already starts a MarkCheckTask, and every later resume reruns
	 * the check.
	 */
	private boolean skipNextResume = true;
	private int likeCount = 0;
	/**
	 * Reply data read by the handler. None of these five is assigned in this class, and each
	 * reader either checks for null or runs only after MSG_PRODUCT_LOADED. Throughout this class
	 * the first item of dayProductDetailList is the product itself.
	 */
	ProductLikeDataXmlConfig productLikeData;
	DayProductDetailListXmlConfig dayProductDetailList;
	ProductInfoListXmlConfig productInfoList;
	DayProductRoundDetailListXmlNewConfig roundDetailList;
	BusinessInfoDataXmlConfig businessInfoData;
	private LinearLayout priceBackground;
	private View keypadView;
	/**
	 * Last price input that gained focus, set by InputFocusListener. MSG_SET_INPUT_TEXT casts it
	 * to EditText and moveFocus switches on its id, so an input must have had focus before a key
	 * is pressed.
	 */
	private View focusedView;
	/**
	 * Phase flags set by the handler cases for MSG_GUESS_ROUND_READY, MSG_GUESS_WANTED and
	 * MSG_NEXT_ROUND. Each of those cases sets one flag true and the other two false, and onClick
	 * tests them in the order guess, want, winners.
	 */
	private boolean isGuessPhase = false;
	private boolean isWantPhase = false;

	private boolean isWinnersPhase = false;
	private LinearLayout progressContainer;
	private float  lastTouchX,lastTouchY;
	private LinearLayout loadingLayout;
	/**
	 * Set by KeypadClickListener when a key is pressed: true after the delete key and false after
	 * any other key. moveFocus reads it to step backwards instead of forwards.
	 */
	boolean deleteMode = false;

	/**
	 * 1 means whole-number guesses and 0 means one decimal place, as given by getDplGuessTipCount
	 * on the product or round. It chooses the keypad layout, the focus order in moveFocus and how
	 * the OK key joins the inputs.
	 */
	private int guessTipType = 0;
	/**
	 * Number of integer digits a guess can have, recomputed in onClick before the keypad opens. In
	 * whole-number mode 6 uses every input. The OK key reads 1 to 4 digits in decimal mode, and at
	 * 5 or more the keypad listener switches to whole-number mode.
	 */
	private int priceDigits = 6;
	/**
	 * Guess as typed text, built by the OK key or taken from a MSG_VERIFY_PRICE bundle. Both paths
	 * pass it through Float.parseFloat to build the confirmation text.
	 */
	String userGuessPrice = "";
	

	private int unusedCounter = 0;
	/**
	 * Text of the form "第1轮:p1  第2轮:p2  " covering each round up to the current one. selectRound
	 * rebuilds it and MSG_NEXT_ROUND appends one entry.
	 */
	private String roundPriceHistory = "";
	private int shownRoundCount = 0;
	/**
	 * Number of finished rounds, taken from the "num" value of messages 99 and 100. The count
	 * cases subtract the item counts of the first finishedRounds rounds.
	 */
	private int finishedRounds = 0;
	/**
	 * Set when setupProgressBars finds every round bar in state 2. It forces the remaining-item
	 * count to 0.
	 */
	private boolean isGuessEnded = false;
	/**
	 * A single watcher instance, added to all six price inputs.
	 */
	TextWatcher textWatcher = new PriceInputWatcher(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is started here and stopped in onDestroy, so the share sheet in onClick works
		// for the whole life of the activity.
		ShareSDK.initSDK(this);
		setContentView(R.layout.product_detail);
		hostActivity = this;
		// The progress dialog stays up until the product-loaded message (what 1) or the load-failed
		// message (what 2) dismisses it.
		if (progressDialog == null) {
			progressDialog = new HmProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		setTitle(getResources().getString(R.string.product_detail));
		titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		// Views are looked up before loadProduct posts the query, because the handler cases that
		// process the reply write to them.
		initViews();
		// Options for the product image. The stub drawable shows while loading and also for an
		// empty URI or a failed load. Images are cached in memory and on disk and decoded as
		// RGB_565, which takes 2 bytes a pixel.
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.coupon_bg)
		.showImageForEmptyUri(R.drawable.coupon_bg)
		.showImageOnFail(R.drawable.coupon_bg).cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// An intent without the extra yields id 0, which is still sent as the ID filter.
		productId = getIntent().getIntExtra(
				"com.lorvero.hm.intent.extra.productId", 0);
		loadProduct(productId);
	}

	private void initViews() {

		// Shown at start and hidden by the MSG_PRODUCT_LOADED case once the page is filled.
		loadingLayout = (LinearLayout) findViewById
				(R.id.loadingProgressbarLayout);
		loadingLayout.setVisibility(View.VISIBLE);
		productImageView = (ImageView)findViewById(R.id.guessProductImage);

		// A square image 40 px narrower than the screen: on a 1080 px wide screen it is 1040 by
		// 1040.
		productImageView.setLayoutParams(new LinearLayout.LayoutParams(
				getScreenWidth()-40,getScreenWidth()-40));
		
		timeIconView = (ImageView)findViewById(R.id.guessTimeDistanceIcon);
		peopleIconView = (ImageView)findViewById(R.id.guessPeoCountIcon);
		
		beginTimeText = (TextView) findViewById(R.id.pd_begin_time);
		endTimeText = (TextView) findViewById(R.id.pd_end_time);
		likeCountText = (TextView)findViewById(R.id.homelikeText);
		likeIcon = (ImageView)findViewById(R.id.homeLikeIcon);
		collectButton = (LinearLayout)findViewById(R.id.guessCollectBtnView);

		collectIcon = (ImageView)findViewById(R.id.guessCollectIcon);
		shareButton = (LinearLayout)findViewById(R.id.guessShareBtn);
		likeButton = (LinearLayout) findViewById(R.id.guessLikeBtn);
		titleText = (TextView) findViewById(R.id.productMainTitle);
		productCountText  = (TextView)findViewById(R.id.curGuessProductCount);

		timeClock = (HomeGuessTimeClock) findViewById(R.id.guessTimeDistance);
		backgroundLayout = (LinearLayout) findViewById(R.id.pd_bg);
		lunText = (TextView)findViewById(R.id.curGuessLun);
		timeClock.setCurGuessLun(lunText);
		priceBackground = (LinearLayout)findViewById(R.id.linear_price_bg);
		progressContainer = (LinearLayout)findViewById(R.id.guess_parent_progress);

        whichLunText = (TextView)findViewById(R.id.whcihLun);
		localPriceText = (TextView)findViewById(R.id.localPrice);
		peopleCountText = (TextView)findViewById(R.id.curGuessPeopleCount);

		// The guess button gets this handler and three what codes. The handler cases for those
		// codes set the phase flags that onClick reads when the button is tapped.
		guessButton = (HomeGuessTimeText) findViewById(R.id.getGuessBtn);
		guessButton.setMyHandler(messageHandler);
		guessButton.setGuessWant(MSG_GUESS_WANTED);
		guessButton.setToGuess(MSG_GUESS_ROUND_READY);
		guessButton.setWinnersList(MSG_NEXT_ROUND);
		priceButton = (Button) findViewById(R.id.getGuessPriceBtn);

		// Every view registered here routes through onClick, which dispatches on the view id.
		likeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		productImageView.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		guessButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		
	}


	/**
	 * Makes round num, a 0-based index into roundDetails, the current round. It stores the round
	 * in HmApplication, where onClick and MSG_CLICK_STATE read it back, and resets the clock and
	 * the guess button to that round's begin and end times. A num outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void selectRound(int num) {

		HmApplication.getHmApplication().setDayProductRound(roundDetails.get(num));
		timeClock.setNum(num);
		timeClock.setFirst(true);
		timeClock.setFirst2(true);
		timeClock.setCountEndF(true);
		timeClock.setDayProductRoundDetailXmlConfig
		(roundDetails.get(num));
		timeClock.setStartTime(ActivityNavigator.toMillis
				(roundDetails.get(num).getBeginDate()));
		timeClock.setEndTime(ActivityNavigator.toMillis
				(roundDetails.get(num).getEndDate()));
		guessButton.setNum(num);
		guessButton.setStartTime(ActivityNavigator.toMillis
				(roundDetails.get(num).getBeginDate()));
		guessButton.setEndTime(ActivityNavigator.toMillis
				(roundDetails.get(num).getEndDate()));

        // Rebuilt from scratch for rounds 0 to num. For num = 1 with new prices 9.9 and 8.8 it
        // becomes "第1轮:9.9  第2轮:8.8  ".
        roundPriceHistory = "";
        for(int i=0;i<num+1;i++){
        	roundPriceHistory += "第"+(i+1)+"轮:"+roundDetails.get(i).getNewPrice()+"  ";
        }

	}



	/**
	 * Returns the index of the first '0' in srcStr. Its only caller, setupProgressBars, reaches it
	 * only after checking that the mark string contains "0". For "110" it returns 2.
	 */
	public static int findZeroIndex(String srcStr) {
		Pattern p = Pattern.compile("0");
		Matcher m = p.matcher(srcStr);
		if (!m.find()) {
		}
		return m.start();//返回0所在的索引
	}

	/**
	 * Maps the product's inColor, 0 to 12, to a color value for the progress bars, with 0 using
	 * the app theme color. Any other value returns 0. It reads item 0 of dayProductDetailList, so
	 * it needs the product reply.
	 */
	private int getInColorRes(){
		DayProductDetailXmlConfig dayProductDetailXmlConfig=
				dayProductDetailList.getProductInfoItems().get(0);
		if(dayProductDetailXmlConfig.getInColor()==0){
			return getResources().getColor(R.color.color_app_theme);
		}else if(dayProductDetailXmlConfig.getInColor()==1){
			return getResources().getColor(R.color.color_guess_1);
		}else if(dayProductDetailXmlConfig.getInColor()==2){
			return getResources().getColor(R.color.color_guess_2);
		}else if(dayProductDetailXmlConfig.getInColor()==3){
			return getResources().getColor(R.color.color_guess_3);
		}else if(dayProductDetailXmlConfig.getInColor()==4){
			return getResources().getColor(R.color.color_guess_4);
		}else if(dayProductDetailXmlConfig.getInColor()==5){
			return getResources().getColor(R.color.color_guess_5);
		}else if(dayProductDetailXmlConfig.getInColor()==6){
			return getResources().getColor(R.color.color_guess_6);
		}else if(dayProductDetailXmlConfig.getInColor()==7){
			return getResources().getColor(R.color.color_guess_7);
		}else if(dayProductDetailXmlConfig.getInColor()==8){
			return getResources().getColor(R.color.color_guess_8);
		}else if(dayProductDetailXmlConfig.getInColor()==9){
			return getResources().getColor(R.color.color_guess_9);
		}else if(dayProductDetailXmlConfig.getInColor()==10){
			return getResources().getColor(R.color.color_guess_10);
		}else if(dayProductDetailXmlConfig.getInColor()==11){
			return getResources().getColor(R.color.color_guess_11);
		}else if(dayProductDetailXmlConfig.getInColor()==12){
			return getResources().getColor(R.color.color_guess_12);
		}
		return 0;

	}
	
	/**
	 * The same mapping for the round marker circle. inColor 0 and 2 both give circle2, 1 and 3 to
	 * 12 give the circle of that number, and any other value gives null, which leaves the marker
	 * without an image.
	 */
	private Drawable getInColorDrawable(){
		DayProductDetailXmlConfig dayProductDetailXmlConfig=
				dayProductDetailList.getProductInfoItems().get(0);
		if(dayProductDetailXmlConfig.getInColor()==0){
			return getResources().getDrawable(R.drawable.circle2);
			
		}else if(dayProductDetailXmlConfig.getInColor()==1){
			return getResources().getDrawable(R.drawable.circle1);
			
		}else if(dayProductDetailXmlConfig.getInColor()==2){
			return  getResources().getDrawable(R.drawable.circle2);
			
		}else if(dayProductDetailXmlConfig.getInColor()==3){
			return getResources().getDrawable(R.drawable.circle3);
			
		}else if(dayProductDetailXmlConfig.getInColor()==4){
			return getResources().getDrawable(R.drawable.circle4);
				
		}else if(dayProductDetailXmlConfig.getInColor()==5){
			return getResources().getDrawable(R.drawable.circle5);
		
		}else if(dayProductDetailXmlConfig.getInColor()==6){
			return getResources().getDrawable(R.drawable.circle6);
				
		}else if(dayProductDetailXmlConfig.getInColor()==7){
			return getResources().getDrawable(R.drawable.circle7);
				
		}else if(dayProductDetailXmlConfig.getInColor()==8){
			return getResources().getDrawable(R.drawable.circle8);
					
		}else if(dayProductDetailXmlConfig.getInColor()==9){
			return getResources().getDrawable(R.drawable.circle9);
					
		}else if(dayProductDetailXmlConfig.getInColor()==10){
			return getResources().getDrawable(R.drawable.circle10);
						
		}else if(dayProductDetailXmlConfig.getInColor()==11){
			return getResources().getDrawable(R.drawable.circle11);
						
		}else if(dayProductDetailXmlConfig.getInColor()==12){
			return getResources().getDrawable(R.drawable.circle12);
							
		}
		return null;
		
	}
	
	
	/**
	 * Turns 1 to 10 into the matching numeral character. Any other value, including 0 and 11,
	 * gives the empty string.
	 */
	public String toChineseNumeral(int numInt) {
		String str = "";
		switch (numInt) {
		case 1:
			str = "一";
			break;
		case 2:
			str = "二";
			break;
		case 3:
			str = "三";
			break;
		case 4:
			str = "四";
			break;
		case 5:
			str = "五";
			break;
		case 6:
			str = "六";
			break;
		case 7:
			str = "七";
			break;
		case 8:
			str = "八";
			break;
		case 9:
			str = "九";
			break;
		case 10:
			str = "十";
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * Walks the rounds in order against the current time and sets bar states through
	 * changeProgress: 13 not started, 14 running, 15 ended, 16 the bar before a running round. It
	 * stops at the first round that has not ended. With three rounds where round 0 ended and round
	 * 1 is running, i = 0 sets bar 0 to 15, i = 1 sets bar 0 to 16 and bar 1 to 14, then breaks,
	 * so bar 2 is untouched.
	 */
	private void updateProgress() {
		for (int i = 0, len = roundDetails.size(); i < len; i++) {
			DayProductRoundDetailXmlConfig roundDetailT = roundDetails.get(i);
			// Current time is the wall clock plus the app's last sync value, recomputed for each
			// round. Begin and end are then turned into seconds remaining, and a value of 0 or
			// less means that moment has passed.
			long systemTime = HmApplication.getHmApplication()
			.getLastSyncTime() + System.currentTimeMillis();
			long beginTime = (ActivityNavigator.toMillis(roundDetailT
					.getBeginDate()) - systemTime) / 1000;//剩余的开始时间
			long endTime = (ActivityNavigator.toMillis(roundDetailT
					.getEndDate()) - systemTime) / 1000;//剩余的结束时间
			// A round that has not started: the first round's marker goes to its bar's start,
			// otherwise the previous bar is shown as ended. The loop stops in either case.
			if (beginTime > 0) {//未开始
				if (i == 0) {
					changeProgress(i,13);
				} else {
					changeProgress(i - 1,15);
				}
				break;
			} else if (beginTime <= 0 && endTime > 0) {//已开始
				if (i > 0) {
					changeProgress(i - 1,16);
				}
				changeProgress(i,14);
				break;
			} else if (endTime <= 0) {//已经结束
				if (i > 0) {
					changeProgress(i - 1,16);
				}
				changeProgress(i,15);
			}
		}
	}

	/**
	 * Finds the bar and marker that setupProgressBars added, through the "progress"+st and
	 * "image"+st tags, and places the marker by state. With a 206 px bar and a 20 px marker, state
	 * 13 puts the marker at 0, state 14 at 206/2 - 20/2 = 93, and state 15 at 206 - 20 = 186.
	 * State 16 hides the marker, except on the last bar.
	 */
	private void changeProgress(int st,int msg) {
		Logger.debug("","" + st +
				"============changeMyProgress==============state===========================" + msg);
		HmprogressView hmProgressView =
				(HmprogressView) progressContainer.findViewWithTag("progress" + st);
		HmProgressImageView hmImageView =
				(HmProgressImageView) progressContainer.findViewWithTag("image" + st);

		int progressW = hmProgressView.progressW();

		int imageW = hmImageView.getwidthInit();
		if (msg == 16) {
			if(st + 1 != roundDetails.size()) {
				hmImageView.setVisibility(View.INVISIBLE);
			}
		}else {
			hmImageView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams layoutParams =
					(FrameLayout.LayoutParams)hmImageView.getLayoutParams();
			// Gravity LEFT makes the left margin the marker's offset from the bar's start.
			layoutParams.gravity = Gravity.LEFT;
			if (msg == 13) {
				layoutParams.setMargins(0, 0, 0, 0);
			}else if (msg == 14) {
				layoutParams.setMargins(progressW / 2 - imageW / 2, 0, 0, 0);
			}else {
				layoutParams.setMargins(progressW - imageW, 0, 0, 0);
				Logger.debug("",hmProgressView.getWidth()
						+ "===========myProgressView.getWidth() - myImageView.getWidth()================="
						+ hmImageView.getWidth());
			}
			hmImageView.setLayoutParams(layoutParams);
		}
		hmProgressView.setState(msg);
		
	}

	public void startProgressAt(int curRoundR) {
		MyProgressView myProgressView = (MyProgressView) progressContainer
								.findViewWithTag(curRoundR);
		myProgressView.startProgress();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Later resumes, such as coming back from login or the browser, rerun the guessed-mark
		// check on a worker thread, so the reference-price text follows the local table.
		if (!skipNextResume) {
			new Thread(new MarkCheckTask()).start();
			
		} else {
			skipNextResume = false;
		}
		
	}

	/**
	 * Screen width in pixels, read from the default display's metrics.
	 */
	private int getScreenWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}


	@Override
	public void onClick(View v) {
		// One Intent is built, and each branch that starts an activity gives it a target class.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.guessProductImage:
		case R.id.getGuessPriceBtn: {
            // The image and the price button both open WebBrowserActivity. The link comes from the
            // local product info if it has items, then from the first business's WAP URL, then
            // from its web URL, and it stays null when none of these is present.
            intent.setClass(this, WebBrowserActivity.class);
            String link = null;
            
            if (productInfoList != null && productInfoList.getProductInfoItems().size() > 0) {//读本地商品信息链接
                link = productInfoList.getProductInfoItems().get(0).getProductLink();
            }
            if (link == null && businessInfoData != null && businessInfoData.getBusinessInfo().size() > 0) {//读商家链接
                link =  businessInfoData.getBusinessInfo().get(0).getWapUrl();
                if (link == null) {
                    link = businessInfoData.getBusinessInfo().get(0).getWebUrl();
                }
            }
            // Product id, end date and the product item go along as extras whenever the product
            // reply has items.
            if (dayProductDetailList != null && dayProductDetailList.getProductInfoItems().size() > 0) {//读josn商品信息链接
                intent.putExtra("com.lorvero.hm.intent.extra.productId",
						dayProductDetailList.getProductInfoItems()
						.get(0).getId());
				intent.putExtra("com.lorvero.hm.intent.extra.guessEntTime",
						dayProductDetailList.getProductInfoItems()
						.get(0).getEndDate());
				intent.putExtra("com.lorvero.hm.intent.extra.product",
						dayProductDetailList.getProductInfoItems().get(0));
                // Products flagged with inIsTmall have their link rewritten through
                // ApiUrls.appendTokenParam before the browser opens.
                if (1 == dayProductDetailList.getProductInfoItems().get(0).getInIsTmall()) {
                    link = ApiUrls.appendTokenParam(this, link);
                }
            }
            intent.putExtra("com.lorvero.hm.intent.extra.WEB_BROWSER_URL", link);
            startActivity(intent);
		}
			break;
		case R.id.guessLikeBtn:
			// Logged-out taps go to LoginActivity instead.
			if (AccountManager.getInstance().isLoggedIn()) {
				
				if (isLiked) {//取消喜欢
					// As this class uses requestCollect, the fourth argument is 0 to remove, 1 to
					// add and 2 to query, the fifth picks like (0) or collect (1), and the last
					// two are the what codes for success and failure.
					CollectRequest c = new CollectRequest(this, messageHandler);
					c.requestCollect(true,
							dayProductDetailList.getProductInfoItems().get(0).getId(),
							true,
							0,
							0,
							MSG_UNLIKE_DONE,
							MSG_UNLIKE_REQUEST);
				} else {//添加喜欢
					CollectRequest c = new CollectRequest(this, messageHandler);
					c.requestCollect(true,
							dayProductDetailList.getProductInfoItems().get(0).getId(),
							true,
							1,
							0,
							MSG_LIKE_DONE,
							MSG_LIKE_FAILED);
				}
				
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.guessShareBtn: {
				// Seconds left until the product ends, using the same synced clock as
				// updateProgress. A positive value selects the share call that also carries the
				// handler and product details, otherwise a plain share is shown.
				long endTime = dayProductDetailList.getProductInfoItems().get(0).getEndDate().getTime();
				long c = (endTime	- 
						(HmApplication.getHmApplication().getLastSyncTime() +
								System.currentTimeMillis())) / 1000;//剩余的结束时间
				Date curDate = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String curDateStr = "";
				Date dateComp;
				try {
					// Formatting and reparsing with yyyy-MM-dd gives midnight at the start of the
					// end day, and isTomorrow is true once that midnight is earlier than now. A
					// ParseException is only logged, and no share sheet appears.
					dateComp = sdf.parse(sdf.format(new Date(endTime)));
					boolean isTomorrow = dateComp.before(curDate);
					if (c > 0) {
						//参与分享接口 开奖前
						curDateStr = isTomorrow ? "tomorrow" : "todaye";
						new ShowShareView(this).showShare(R.drawable.ic_launcher,
								getResources().getString(R.string.app_name),
								getResources().getString(R.string.share_title),
								dayProductDetailList.getProductInfoItems().get(0).getInName(),
								dayProductDetailList.getProductInfoItems().get(0).getFilePath(),
								"http://download.example",
								10,
								dayProductDetailList.getProductInfoItems().get(0).getId(),
								dayProductDetailList.getProductInfoItems().get(0).getEndDate(),
								curDateStr, messageHandler,
								dayProductDetailList.getProductInfoItems().get(0).getDplTitle());
					} else {
						//分享 普通分享
						new ShowShareView(this).showShare(R.drawable.ic_launcher,
								getResources().getString(R.string.app_name),
								getResources().getString(R.string.share_title),
								dayProductDetailList.getProductInfoItems().get(0).getInName(),
								dayProductDetailList.getProductInfoItems().get(0).getFilePath(),
								"http://download.example");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.guessCollectBtnView:
			// Collect uses the same request shape as like, with 1 as the fifth argument and the
			// collect codes for the reply.
			if (AccountManager.getInstance().isLoggedIn()) {
				if (isCollected) {//取消收藏
					CollectRequest c = new CollectRequest(this, messageHandler);
					c.requestCollect(true,
							dayProductDetailList.getProductInfoItems().get(0).getId(),
							true,
							0,
							1,
							MSG_COLLECT_CANCEL_DONE,
							MSG_COLLECT_CANCEL_FAILED);
				} else {//添加收藏
					CollectRequest c = new CollectRequest(this,messageHandler);
					c.requestCollect(true,
							dayProductDetailList.getProductInfoItems().get(0).getId(),
							true,
							1,
							1,
							MSG_COLLECT_DONE,
							MSG_COLLECT_FAILED);
				}
			}  else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.getGuessBtn:
			if (AccountManager.getInstance().isLoggedIn()) {
				// The button is made unclickable first. Every branch below except the one that
				// opens the keypad makes it clickable again.
				guessButton.setClickable(false);
			if (isGuessPhase) {
				// Whole-number mode: priceDigits is the length of the integer part of the range
				// top, reference price plus deviation, for the round held in HmApplication, whose
				// getNum() is used 1-based here. If formatPrice gives "150.00" for 120 + 30,
				// priceDigits is 3.
				if (guessTipType == 1) {//整数
					guessTipType = 1;
				 DayProductRoundDetailXmlConfig roundDetailG = 
						 HmApplication.getHmApplication().getDayProductRound();
				 if (roundDetailG != null) {
					 float referPriceFloat = 
							 roundDetails.get(roundDetailG.getNum() - 1).getDpldOldPrice();
					 	Logger.debug("============================","------竞猜参考价为-------------" + referPriceFloat);
		           		priceDigits = ActivityNavigator.formatPrice(roundDetails.get(roundDetailG.getNum() - 1).getDpldGuessDeviation()
		           				+ referPriceFloat).split("\\.")[0].length();
				 }
				}else {
					guessTipType = 0;
					 DayProductRoundDetailXmlConfig roundDetailG = 
							 HmApplication.getHmApplication().getDayProductRound();
					 if (roundDetailG != null) {
						 float referPriceFloat = 
								 roundDetails.get(roundDetailG.getNum() - 1).getDpldOldPrice();
						 Logger.debug("============================","------竞猜参考价为-------------" + referPriceFloat);
			           		String referPriceText = ActivityNavigator.formatPrice(roundDetails.get(roundDetailG.getNum() - 1).getDpldGuessDeviation()
			           				+ referPriceFloat);
			           		// Decimal mode rounds the range top to one decimal and drops the dot
			           		// and the decimal digit from its text: 1234.56 becomes 1234.6,
			           		// "1234.6" has length 6, so priceDigits is 4.
			           		priceDigits = String.valueOf(new BigDecimal(referPriceText).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue()).length() - 2;
					 }
				}
				// Looks in product_guess_mark for a row of the current user whose id equals the
				// current round's id. A match means this round was already guessed, and only a
				// toast appears.
				SQLiteDatabase db = HmAppDbHelper.getInstance(this).getReadableDb();
				Cursor cursor = db.query("product_guess_mark",
						new String[] {
								"userId",
								"id"
						},
						"userId=?",
						new String[] {
								String.valueOf(AccountManager.getInstance().getCurrentUser().getId())
						}, null, null, null);
				boolean guessPriceMarked = false;//缓存中不包含此商品
				while (cursor.moveToNext()) {
					int dpid = cursor.getInt(cursor
							.getColumnIndex("id"));
					if (dpid == HmApplication.getHmApplication().getDayProductRound().getId()) {//已经竞猜过
						guessPriceMarked = true;
					}
				}
				cursor.close();
				db.close();
				if (guessPriceMarked) {
					Toast.makeText(this,
							getResources().getString
									(R.string.guess_price_already),
									1000).show();
					guessButton.setClickable(true);
				} else {
					// Overlay, then keypad, then title. showPriceTitle colors okButton and the
					// price inputs that showKeypad has just created, so the keypad must be shown
					// before the title.
					showOutsideOverlay();
					showKeypad();
					showPriceTitle();
					
				}
				
			} else if (isWantPhase) {
				// Want phase: the button's current text tells whether the product is already
				// liked. Matching the guess_wanted text removes the like, otherwise one is added.
				if (getResources().getString(R.string.guess_wanted)
        				.equals(guessButton.getText().toString())) {//取消喜欢
					CollectRequest c = new CollectRequest(this, messageHandler);
					c.requestCollect(true,
							dayProductDetailList.getProductInfoItems().get(0).getId(),
							true,
							0,
							0,
							MSG_UNLIKE_DONE,
							MSG_UNLIKE_REQUEST);
				} else {//添加喜欢
					CollectRequest c = new CollectRequest(this, messageHandler);
					c.requestCollect(true,
							dayProductDetailList.getProductInfoItems().get(0).getId(),
							true,
							1,
							0,
							MSG_LIKE_DONE,
							MSG_LIKE_FAILED);
				}
				guessButton.setClickable(true);
			} else if (isWinnersPhase) {
				// Winners phase: shows the winner list dialog for this product.
				GuessWinnerListDialog listDialog2 = new GuessWinnerListDialog
						(this, dayProductDetailList.getProductInfoItems().get(0).getId());
				listDialog2.show();
				guessButton.setClickable(true);
			} else {
				guessButton.setClickable(true);
			}
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}



	/**
	 * Builds one FrameLayout per round in progressContainer, holding a bar tagged "progress"+i and
	 * a hidden marker tagged "image"+i, then picks the current round. With a null or empty
	 * roundDetails nothing is built.
	 */
	private void setupProgressBars() {

		if (roundDetails != null && !roundDetails.isEmpty()) {
		roundCount = roundDetails.size();
			timeClock.setHandler(messageHandler);
			timeClock.setTotalNum(roundCount);
			if (roundDetails != null) {
				HmApplication.getHmApplication()
				.setDayProductRoundList(roundDetails);
				int fm = HmApplication.getHmApplication()
				.getScreenWidth();
				// Gives each round's progress bar an equal share of the width left after a fixed
				// 76 px and the 10 px gaps between bars. Example: fm = 716 with 3 rounds gives
				// (716 - 76 - 2 * 10) / 3 = 206 px per bar. A zero roundCount would divide by
				// zero, so the outer check skips an empty round list.
				int pm = (fm - 76 - (roundCount - 1) * 10) / roundCount;
				
				String progressBarMark = "";
				for (int i = 0; i < roundCount; i++) {
				// The first bar gets 10, the last bar 12 and any middle bar 11. With one round the
				// single bar gets 10.
				int dplName = i == 0 ? 10 : (i == roundCount - 1) ? 12 : 11;
				FrameLayout fl = new FrameLayout(this);
				// Each container is 20 px high at the shared width, with a 10 px right gap except
				// after the last bar, matching the gaps subtracted above.
				LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams(pm, 20);
				if (i != roundCount - 1) {
					pb.setMargins(0, 0, 10, 0);
				}
				fl.setLayoutParams(pb);
				HmprogressView hmProgressView = new HmprogressView(this, pm, dplName,getInColorRes(),
														roundDetails.get(i));
				LinearLayout.LayoutParams layoutParams = new LinearLayout
														.LayoutParams(hmProgressView.progressW(),
																hmProgressView.progressH());
				hmProgressView.setLayoutParams(layoutParams);
				hmProgressView.setTag("progress" + i);
				fl.addView(hmProgressView);
				// A 20 by 20 px marker drawn with the product's circle, invisible until
				// changeProgress positions it.
				HmProgressImageView iv = new HmProgressImageView(this, 20, 20);
				FrameLayout.LayoutParams pb3 = 
						new FrameLayout.LayoutParams
								(20, 20);
				iv.setLayoutParams(pb3);
				iv.setImageDrawable(getInColorDrawable());
				iv.setTag("image" + i);
				iv.setVisibility(View.INVISIBLE);
				fl.addView(iv);
				progressContainer.addView(fl);
				// One character per bar: "1" if the bar reports state 2, otherwise "0".
				if (hmProgressView.getProgressState() == 2) {
					progressBarMark += "1";
				}else {
					progressBarMark += "0";
				}
			}
			// No "0" means every bar is in state 2, so the page switches to its ended look and
			// selects the last round.
			if(!progressBarMark.contains("0")){//表示竞猜已结束
				isGuessEnded = true;
				lunText.setText(getResources().getString(R.string.guess_time_end));
				priceBackground.setVisibility(View.GONE);
				selectRound(roundCount - 1);
				timeClock.setVisibility(View.GONE);
			}
			else{
				timeClock.setVisibility(View.VISIBLE);
				// Otherwise the first "0" picks the current round, so "110" selects index 2.
				// updateProgress then places the markers for the current time.
				selectRound(findZeroIndex(progressBarMark) + 1 - 1);}
				updateProgress();
				return;
			}
		}

		}

	/**
	 * When isClick is true, shows the round label and the range from reference price minus
	 * deviation to reference price plus deviation for round num, read at index num - 1. Otherwise
	 * it shows the get-reference-price prompt. A reference of 100 with deviation 20 gives 80 and
	 * 120 as formatted by formatPrice.
	 */
	private void updateReferencePrice(int num,boolean isClick,
			TextView whichLun,TextView referPrice) {
		System.out.println("===ok====");
		if (isClick) {
			whichLun.setText("第" + ActivityNavigator.getTextForCode(num) + "轮");
			float referPriceFloat = 
					roundDetails.get(num - 1).getDpldOldPrice();
			float guessDeviationFloat = 
					roundDetails.get(num - 1).getDpldGuessDeviation();
           	String minPrice = ActivityNavigator
           			.formatPrice(referPriceFloat - guessDeviationFloat);
           	String maxPrice = ActivityNavigator
           			.formatPrice(guessDeviationFloat + referPriceFloat);
           	// In whole-number rounds everything from the dot on is dropped, so "80.00" and
           	// "120.00" show as "￥80-120".
           	if(roundDetails.get(num - 1).getDplGuessTipCount() == 1){
           		minPrice = minPrice.split("\\.")[0];
           		maxPrice = maxPrice.split("\\.")[0];
           	}
			// The range is also kept in referencePrice for the keypad.
			referencePrice = "￥" + minPrice + "-" + maxPrice;
			referPrice.setText("￥" + minPrice + "-" + maxPrice);
		}else {
			whichLun.setText(getResources().getString(R.string.guess_get_reference_price));
		}
	}

	/**
	 * Inflates a fresh keypad view, shows the digit slots that priceDigits needs, wires the
	 * listeners and shows it in keypadPopup at the bottom. Sizes follow the screen: on 1080 by
	 * 1920 a slot is 1080 * 7/45 = 168 px wide and 190 px high, and the popup is 1920 * 3/5 = 1152
	 * px high.
	 */
	public void showKeypad(){
		int digitWidth = widthPercent(7,45);
		int keypadHeight = heightPercent(3, 5);
		int inputHeight = heightPercent(1, 8);
		int keypadWidth = widthPercent(14, 15);

		LayoutInflater inflater = LayoutInflater.from(this);
		keypadView = inflater.inflate(R.layout.inputprice_view, null);
		keypadView.setLayoutParams(new LinearLayout.LayoutParams
				(keypadWidth,inputHeight));
		
		digitLayout0 = (LinearLayout)keypadView.findViewById(R.id.view_00);
		digitLayout1 = (LinearLayout)keypadView.findViewById(R.id.view_01);
		digitLayout2 = (LinearLayout)keypadView.findViewById(R.id.view_02);
		digitLayout3 = (LinearLayout)keypadView.findViewById(R.id.view_03);
		digitLayout4 = (LinearLayout)keypadView.findViewById(R.id.view_04);
		digitLayout5 = (LinearLayout)keypadView.findViewById(R.id.view_05);
		dotLayout = (LinearLayout)keypadView.findViewById(R.id.view_dot);
		
		// Decimal mode shows the dot for 1 to 4 digits, and each smaller count makes one more
		// leading slot INVISIBLE, which keeps its space so the visible slots stay in place.
		// Whole-number mode hides the dot and, from 5 digits down to 1, makes one more of slots 0
		// to 4 invisible. Any other priceDigits value leaves the visibilities as inflated.
		if (guessTipType != 1) {
			switch (priceDigits) {
				case 5:{	dotLayout.setVisibility(View.GONE);digitLayout4.setVisibility(View.VISIBLE);digitLayout0.setVisibility(View.INVISIBLE);
							digitLayout1.setVisibility(View.VISIBLE);digitLayout2.setVisibility(View.VISIBLE);}break;
				case 4:{	dotLayout.setVisibility(View.VISIBLE);digitLayout4.setVisibility(View.GONE);digitLayout0.setVisibility(View.VISIBLE);
							digitLayout1.setVisibility(View.VISIBLE);digitLayout2.setVisibility(View.VISIBLE);}break;
				case 3:{	dotLayout.setVisibility(View.VISIBLE);digitLayout4.setVisibility(View.GONE);digitLayout0.setVisibility(View.INVISIBLE);
							digitLayout1.setVisibility(View.VISIBLE);digitLayout2.setVisibility(View.VISIBLE);}break;
				case 2:{	dotLayout.setVisibility(View.VISIBLE);digitLayout0.setVisibility(View.INVISIBLE);digitLayout4.setVisibility(View.GONE);
							digitLayout1.setVisibility(View.INVISIBLE);digitLayout2.setVisibility(View.VISIBLE);}break;
				case 1:{	dotLayout.setVisibility(View.VISIBLE);digitLayout0.setVisibility(View.INVISIBLE);digitLayout4.setVisibility(View.GONE);
							digitLayout1.setVisibility(View.INVISIBLE);digitLayout2.setVisibility(View.INVISIBLE);}break;
			}
		}else {
			dotLayout.setVisibility(View.GONE);
			switch (priceDigits) {
			case 5:{	digitLayout0.setVisibility(View.INVISIBLE);digitLayout1.setVisibility(View.VISIBLE);digitLayout2.setVisibility(View.VISIBLE);digitLayout3.setVisibility(View.VISIBLE);digitLayout4.setVisibility(View.VISIBLE);}break;
			case 4:{	digitLayout0.setVisibility(View.INVISIBLE);digitLayout1.setVisibility(View.INVISIBLE);digitLayout2.setVisibility(View.VISIBLE);digitLayout3.setVisibility(View.VISIBLE);digitLayout4.setVisibility(View.VISIBLE);}break;
			case 3:{	digitLayout0.setVisibility(View.INVISIBLE);digitLayout1.setVisibility(View.INVISIBLE);digitLayout2.setVisibility(View.INVISIBLE);digitLayout3.setVisibility(View.VISIBLE);digitLayout4.setVisibility(View.VISIBLE);}break;
			case 2:{	digitLayout0.setVisibility(View.INVISIBLE);digitLayout1.setVisibility(View.INVISIBLE);digitLayout2.setVisibility(View.INVISIBLE);digitLayout3.setVisibility(View.INVISIBLE);digitLayout4.setVisibility(View.VISIBLE);}break;
			case 1:{	digitLayout0.setVisibility(View.INVISIBLE);digitLayout1.setVisibility(View.INVISIBLE);digitLayout2.setVisibility(View.INVISIBLE);digitLayout3.setVisibility(View.INVISIBLE);digitLayout4.setVisibility(View.INVISIBLE);}break;
				
			}
		}
		

		digit0Text = (TextView)keypadView.findViewById(R.id.num_00);//零
		digit1Text = (TextView)keypadView.findViewById(R.id.num_01);
		digit2Text = (TextView) keypadView.findViewById(R.id.num_02);
		digit3Text = (TextView)keypadView.findViewById(R.id.num_03);
		digit4Text = (TextView) keypadView.findViewById(R.id.num_04);
		digit5Text = (TextView) keypadView.findViewById(R.id.num_05);
		digit6Text = (TextView) keypadView.findViewById(R.id.num_06);
		digit7Text = (TextView)keypadView.findViewById(R.id.num_07);
		digit8Text = (TextView) keypadView.findViewById(R.id.num_08);
		digit9Text = (TextView) keypadView.findViewById(R.id.num_09);
		deleteText = (TextView) keypadView.findViewById(R.id.num_delete);
		
		// TYPE_NULL keeps the system keyboard from opening, so digits arrive only through the
		// keypad's own keys.
		priceInput0 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_0);
		priceInput0.setInputType(InputType.TYPE_NULL);//禁用键盘
		priceInput1 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_1);
		priceInput1.setInputType(InputType.TYPE_NULL);
		priceInput2 = (EditText)keypadView.findViewById(R.id.inputPriceTextView_2);
		priceInput2.setInputType(InputType.TYPE_NULL);
		priceInput3 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_3);
		priceInput3.setInputType(InputType.TYPE_NULL);
		priceInput4 = (EditText)keypadView.findViewById(R.id.inputPriceTextView_4);
		priceInput4.setInputType(InputType.TYPE_NULL);
		priceInput5 = (EditText)keypadView.findViewById(R.id.inputPriceTextView_5);
		priceInput5.setInputType(InputType.TYPE_NULL);
		
		okButton = (Button)keypadView.findViewById(R.id.ok_btn);
		referencePriceText = (TextView)keypadView.findViewById
									(R.id.tv_reference_price);
		// The range is shown only when this product is in the guessed-price table. Here
		// isAlreadyGuessed runs its query on the main thread.
		if(isAlreadyGuessed()){
			referencePriceText.setText(referencePrice);
		}else{
			referencePriceText.setText(getResources().getString
									(R.string.guess_get_reference_price));
		}

		// Each slot is digitWidth wide and 22 px taller than it is wide.
		digitLayout0.setLayoutParams(new LinearLayout.LayoutParams
									(digitWidth, digitWidth+22));
		digitLayout1.setLayoutParams(new LinearLayout.LayoutParams
				(digitWidth, digitWidth+22));
		digitLayout2.setLayoutParams(new LinearLayout.LayoutParams
				(digitWidth, digitWidth+22));
		digitLayout3.setLayoutParams(new LinearLayout.LayoutParams
				(digitWidth, digitWidth+22));
		digitLayout4.setLayoutParams(new LinearLayout.LayoutParams
				(digitWidth, digitWidth+22));
		digitLayout5.setLayoutParams(new LinearLayout.LayoutParams
				(digitWidth, digitWidth+22));
		dotLayout.setLayoutParams(new LinearLayout.LayoutParams(digitWidth, digitWidth+22));
		
		// Listeners are added to the newly inflated inputs, since each call builds new views.
		priceInput0.addTextChangedListener(textWatcher);
		priceInput1.addTextChangedListener(textWatcher);
		priceInput2.addTextChangedListener(textWatcher);
		priceInput3.addTextChangedListener(textWatcher);
		priceInput4.addTextChangedListener(textWatcher);
		priceInput5.addTextChangedListener(textWatcher);

		priceInput0.setOnFocusChangeListener(new InputFocusListener());
		priceInput1.setOnFocusChangeListener(new InputFocusListener());
		priceInput2.setOnFocusChangeListener(new InputFocusListener());
		priceInput3.setOnFocusChangeListener(new InputFocusListener());
		priceInput4.setOnFocusChangeListener(new InputFocusListener());
		priceInput5.setOnFocusChangeListener(new InputFocusListener());
		
		
		digit0Text.setOnClickListener(new KeypadClickListener());
		digit1Text.setOnClickListener(new KeypadClickListener());
		digit2Text.setOnClickListener(new KeypadClickListener());
		digit3Text.setOnClickListener(new KeypadClickListener());
		digit4Text.setOnClickListener(new KeypadClickListener());
		digit5Text.setOnClickListener(new KeypadClickListener());
		digit6Text.setOnClickListener(new KeypadClickListener());
		digit7Text.setOnClickListener(new KeypadClickListener());
		digit8Text.setOnClickListener(new KeypadClickListener());
		digit9Text.setOnClickListener(new KeypadClickListener());
		deleteText.setOnClickListener(new KeypadClickListener());
		okButton.setOnClickListener(new KeypadClickListener());

		
		
		// The popup is created only while keypadPopup is null. dismissKeypad nulls it, so the next
		// call builds a new one.
		if (keypadPopup == null) {//若键盘为空则新建键盘
			keypadPopup = new PopupWindow(this);
			keypadPopup.setFocusable(true);
			keypadPopup.setBackgroundDrawable(new BitmapDrawable());
			keypadPopup.setTouchable(true);
			keypadPopup.setOutsideTouchable(false);
			keypadPopup.setContentView(keypadView);
			keypadPopup.setWidth(LayoutParams.MATCH_PARENT);
			keypadPopup.setHeight(keypadHeight);
			keypadPopup.setAnimationStyle(R.style.popuStyle);
		}
		keypadPopup.setOnDismissListener(new ProductDetailPopupDismissListener(this));
		// guessButton only supplies the window token. Gravity.BOTTOM with offsets 0, 0 pins the
		// popup to the screen bottom.
		keypadPopup.showAtLocation(guessButton, Gravity.BOTTOM, 0, 0);
		keypadPopup.update();
		
	}
	
	/**
	 * Shows the colored title strip above the keypad. applyGuessColor uses okButton and the six
	 * price inputs, so showKeypad must run first.
	 */
	private void showPriceTitle() {

		View titleView = LayoutInflater.from(this).inflate
					(R.layout.inputprice_title, null);
		titleLabel = (TextView)titleView.findViewById(R.id.guess_title);
		int colorId = dayProductDetailList
							.getProductInfoItems().get(0).getInColor();//1~12
		
		applyGuessColor(colorId);

		if (titlePopup == null) {
			titlePopup = new PopupWindow(this);
			titlePopup.setBackgroundDrawable(new BitmapDrawable());
			titlePopup.setContentView(titleView);
			titlePopup.setWidth(LayoutParams.MATCH_PARENT);
			titlePopup.setHeight((int) getResources().getDimension(R.dimen.titlebar_height));
			titlePopup.setAnimationStyle(R.style.poputitleStyle);
		}
		titlePopup.setOnDismissListener(new ProductDetailPopupNullifyListener(this));
		// Offsets the popup by the status bar height so it sits right below the bar.
		int statusBarHeight = getStatusBarHeight();
		titlePopup.showAtLocation(guessButton, Gravity.TOP, 0, statusBarHeight);
		titlePopup.update();
	}

	/**
	 * A full-screen popup whose view uses KeypadClickListener, whose outside_view case dismisses
	 * the keypad.
	 */
	private void showOutsideOverlay() {
		
		View outsideViewT = LayoutInflater.from(this).inflate
								(R.layout.inputprice_outview,null);
		outsideView = (TextView) outsideViewT.findViewById(R.id.outside_view);
		
		outsideView.setOnClickListener(new KeypadClickListener());
		
		if (outsidePopup == null) {
			outsidePopup = new PopupWindow(this);
			outsidePopup.setBackgroundDrawable(new BitmapDrawable());
			outsidePopup.setContentView(outsideViewT);
			outsidePopup.setWidth(LayoutParams.MATCH_PARENT);
			outsidePopup.setHeight(LayoutParams.MATCH_PARENT);
			outsidePopup.setAnimationStyle(R.style.outsideStyle);
		}
		outsidePopup.setOnDismissListener(new ProductDetailPopupClearListener(this));
		outsidePopup.showAtLocation(guessButton, Gravity.TOP, 0, 0);
		outsidePopup.update();
		
	}
	
	/**
	 * Returns section/f of the screen height in pixels. Because f is a float the division keeps
	 * its fraction: 1920 * (3/5f) = 1152, where integer division 3/5 would give 0.
	 */
	private int heightPercent(int section,float f){
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics); 
		return (int) (outMetrics.heightPixels* (section/f)); 

	}

    /**
     * Top of the window's visible frame, which equals the status bar height while the bar is
     * showing.
     */
    private int getStatusBarHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

	/**
	 * Same as heightPercent for the width: 1080 * (14/15f) = 1008.
	 */
	private int widthPercent(int section,float f){
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics); 
		return (int) (outMetrics.widthPixels* (section/f));

	}

	/**
	 * Does nothing when keypadPopup is null. Otherwise it dismisses and drops the popup.
	 */
	private void dismissKeypad() {
		if (keypadPopup!= null) {
			keypadPopup.dismiss();
			keypadPopup = null;
		}
	}


	/**
	 * Moves focus to the next input after a digit, or to the previous one after delete, starting
	 * from the id of focusedView. Decimal mode runs 0, 1, 2, 3 and then 5 after the dot, and from
	 * 5 wraps to the first visible input for priceDigits: with 3 digits the order is 1, 2, 3, 5,
	 * 1. Delete goes the other way, and from the first visible input wraps to 5.
	 */
	private void moveFocus(){
		if (guessTipType != 1) {
			switch (focusedView.getId()) {
			case R.id.inputPriceTextView_0:if (deleteMode) {priceInput5.requestFocus();}else {priceInput1.requestFocus();}break;
			case R.id.inputPriceTextView_1:if (deleteMode) { if(priceDigits == 3) {priceInput5.requestFocus();}else{ priceInput0.requestFocus();}}else {priceInput2.requestFocus();}break;
			case R.id.inputPriceTextView_2:if (deleteMode) { if(priceDigits == 2) {priceInput5.requestFocus();}else{ priceInput1.requestFocus();}}else {priceInput3.requestFocus();}break;
			case R.id.inputPriceTextView_3:if (deleteMode) { if(priceDigits == 1) {priceInput5.requestFocus();}else{ priceInput2.requestFocus();}}else {priceInput5.requestFocus();}break;
			case R.id.inputPriceTextView_5:
			if (deleteMode) {priceInput3.requestFocus();}else {
				switch (priceDigits) {
				case 4:{priceInput0.requestFocus();}break;
				case 3:{priceInput1.requestFocus();}break;
				case 2:{priceInput2.requestFocus();}break;
				case 1:{priceInput3.requestFocus();}break;
				}
			} 
			
			break;
			}
		}else {
			 // Whole-number mode runs 0 to 5 and from 5 wraps to input 6 - priceDigits: with 4
			 // digits the order is 2, 3, 4, 5, 2. Delete steps back, and from input 6 -
			 // priceDigits wraps to 5.
			 switch (focusedView.getId()) {
				case R.id.inputPriceTextView_0:if (deleteMode) {priceInput5.requestFocus();}else {priceInput1.requestFocus();}break;
				case R.id.inputPriceTextView_1:if (deleteMode) { if(priceDigits == 5) {priceInput5.requestFocus();}else{ priceInput0.requestFocus();}}else {priceInput2.requestFocus();}break;
				case R.id.inputPriceTextView_2:if (deleteMode) { if(priceDigits == 4) {priceInput5.requestFocus();}else{ priceInput1.requestFocus();}}else {priceInput3.requestFocus();}break;
				case R.id.inputPriceTextView_3:if (deleteMode) { if(priceDigits == 3) {priceInput5.requestFocus();}else{ priceInput2.requestFocus();}}else {priceInput4.requestFocus();}break;
				case R.id.inputPriceTextView_4:if (deleteMode) { if(priceDigits == 2) {priceInput5.requestFocus();}else{ priceInput3.requestFocus();}}else {priceInput5.requestFocus();}break;
				case R.id.inputPriceTextView_5:
				if (deleteMode) {priceInput4.requestFocus();}else {
					switch (priceDigits) {
					case 6:{priceInput0.requestFocus();}break;
					case 5:{priceInput1.requestFocus();}break;
					case 4:{priceInput2.requestFocus();}break;
					case 3:{priceInput3.requestFocus();}break;
					case 2:{priceInput4.requestFocus();}break;
					case 1:{priceInput5.requestFocus();}break;
					}
				} 
				break;
				}
		}

	}

	
	@Override
	public void onPause(){
		super.onPause();
		// Pausing dismisses and drops the keypad popup.
		dismissKeypad();
	}
	


	/**
	 * Sends a guess for one round, packaged with the current user, whose device fields come from
	 * HmApplication. The round object passed in is changed in place, so the caller's copy holds
	 * the guess as its new price afterwards.
	 */
	void submitGuessPrice(float userGuessPrice, 
			final DayProductRoundDetailXmlConfig dayProductRoundDetail){
		String url = ApiUrls.buildTokenApiUrl
				(this, "ReqDayGuess2Page","");
		JSONObject requestPackage = new JSONObject();
		GuessNewDataXmlConfig guessNewDataXmlConfig = new GuessNewDataXmlConfig();
		ArrayList<DayProductRoundDetailXmlConfig>  infoList = 
				new ArrayList<DayProductRoundDetailXmlConfig>();
		// refPrice is read before setNewPrice overwrites it. Swapping the two lines would lose the
		// value handed to ProductGuessCallback.
		float refPrice = dayProductRoundDetail.getNewPrice();//参考价
		dayProductRoundDetail.setNewPrice(userGuessPrice);
		infoList.add(dayProductRoundDetail);
		guessNewDataXmlConfig.setProductInfoItems(infoList);
		ArrayList<UserXmlConfig> userXmlConfig2 = new ArrayList<UserXmlConfig>();
		UserXmlConfig	user = AccountManager.getInstance().getCurrentUser();
		user.setPassword("123");
		user.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
		user.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
		user.setOs(HmApplication.getHmApplication().getPlatform());
		user.setOsVer(HmApplication.getHmApplication().getOsVersion());
		userXmlConfig2.add(user);
		guessNewDataXmlConfig.setUsers(userXmlConfig2);
		ObjectSerializer.writeJson(requestPackage, guessNewDataXmlConfig);
		System.out.println("===请求JSON=" + requestPackage);
		ProductGuessCallback callback = 
				new ProductGuessCallback(this, dayProductRoundDetail, refPrice, 
						dayProductRoundDetail);

		ProductDetailNoopErrorCallback errorCallback = 
				new ProductDetailNoopErrorCallback(this);
		
	
		// The body is the JSON text's bytes in the platform default charset. Failures go to
		// ProductDetailNoopErrorCallback.
		ApiRequest.postData(this, url, requestPackage.toString().
				getBytes(), NetSettings.DEFAULT, errorCallback, null, callback,
				null);
	}

	
	

	/**
	 * Posts a query whose single condition is ID = productId, opening with a left bracket, to the
	 * product-info endpoint. Replies go to ProductDetailLoadCallback and failures to
	 * ProductDetailIdleCallback.
	 */
	private void loadProduct(int productId){
		
		String url = ApiUrls.buildTokenApiUrl
				(this, "ReqProductDayInfoNewPage","");
		JSONObject requestPackage = new JSONObject();
		QueryDataXmlConfig queryDataXmlConfig  = new QueryDataXmlConfig();
		ArrayList<QueryXmlConfig> queryXmlConfigs = new ArrayList<QueryXmlConfig>();
		QueryXmlConfig queryXmlConfig = new QueryXmlConfig();
		queryXmlConfig.setLeftBrackets(true);
		queryXmlConfig.setFieldName("ID");
		queryXmlConfig.setOperator("=");
		String productString = String.valueOf(productId);
		queryXmlConfig.setFieldValue(productString);
		queryXmlConfigs.add(queryXmlConfig);
		queryDataXmlConfig.setQueryItems(queryXmlConfigs);
		ObjectSerializer.writeJson(requestPackage, queryDataXmlConfig);
		ProductDetailLoadCallback callback = new ProductDetailLoadCallback(this);
		ProductDetailIdleCallback errorCallback = new ProductDetailIdleCallback(this);
		ApiRequest.postData(this, url, requestPackage.toString().
				getBytes(), NetSettings.DEFAULT, errorCallback, null, callback,
				null);
	}

	/**
	 * Gives the title bar and the page background the same color resource.
	 */
	private void setBackgroundColor(int colorId){
		titleBar.setBackgroundResource(colorId);
		backgroundLayout.setBackgroundResource(colorId);
	}

	/**
	 * Picks the time and people icons and the like-button background for colorId 1 to 12. Any
	 * other value leaves them unchanged.
	 */
	private void setLikeIcons(int colorId) {
		switch (colorId) {
		case 1:{timeIconView.setImageResource(R.drawable.gt_icon_color01);
				peopleIconView.setImageResource(R.drawable.gp_icon_color01);
				likeButton.setBackgroundResource(R.drawable.like_01);
				break;
		}
		case 2:{timeIconView.setImageResource(R.drawable.gt_icon_color02);
				peopleIconView.setImageResource(R.drawable.gp_icon_color02);
				likeButton.setBackgroundResource(R.drawable.like_02);
				break;
		}
		case 3:{timeIconView.setImageResource(R.drawable.gt_icon_color03);
				peopleIconView.setImageResource(R.drawable.gp_icon_color03);
				likeButton.setBackgroundResource(R.drawable.likebg_03);
				break;
		}
		case 4:{timeIconView.setImageResource(R.drawable.gt_icon_color04);
				peopleIconView.setImageResource(R.drawable.gp_icon_color04);
				likeButton.setBackgroundResource(R.drawable.likebg_04);
				break;
		}
		case 5:{timeIconView.setImageResource(R.drawable.gt_icon_color05);
				peopleIconView.setImageResource(R.drawable.gp_icon_color05);
				likeButton.setBackgroundResource(R.drawable.likebg_05);
				break;
		}
		case 6:{timeIconView.setImageResource(R.drawable.gt_icon_color06);
				peopleIconView.setImageResource(R.drawable.gp_icon_color06);
				likeButton.setBackgroundResource(R.drawable.likebg_06);
				break;
		}
		case 7:{timeIconView.setImageResource(R.drawable.gt_icon_color07);
				peopleIconView.setImageResource(R.drawable.gp_icon_color07);
				likeButton.setBackgroundResource(R.drawable.likebg_07);
 				break;
		}
		case 8:{timeIconView.setImageResource(R.drawable.gt_icon_color08);
				peopleIconView.setImageResource(R.drawable.gp_icon_color08);
				likeButton.setBackgroundResource(R.drawable.likebg_08);
			 
				break;
		}
		case 9:{timeIconView.setImageResource(R.drawable.gt_icon_color09);
				peopleIconView.setImageResource(R.drawable.gp_icon_color09);
				likeButton.setBackgroundResource(R.drawable.likebg_09);
				break;
		}
		case 10:{timeIconView.setImageResource(R.drawable.gt_icon_color10);
				peopleIconView.setImageResource(R.drawable.gp_icon_color10);
				likeButton.setBackgroundResource(R.drawable.likebg_10);
				break;
		}
		case 11:{timeIconView.setImageResource(R.drawable.gt_icon_color11);
				peopleIconView.setImageResource(R.drawable.gp_icon_color11);
				likeButton.setBackgroundResource(R.drawable.likebg_11);
				break;
				}
		case 12:{timeIconView.setImageResource(R.drawable.gt_icon_color12);
				peopleIconView.setImageResource(R.drawable.gp_icon_color12);
				likeButton.setBackgroundResource(R.drawable.likebg_12);
				break;
		}
		}
	}

	/**
	 * Colors the keypad and title for colorId 1 to 12, falling back to color_app_theme and
	 * color_tb1. okButton gets the darker color while pressed. It needs titleLabel from
	 * showPriceTitle and okButton and the inputs from showKeypad.
	 */
	private void applyGuessColor(int colorId) {
		int normalColorId = R.color.color_app_theme;
		int darkColorId = R.color.color_tb1;
		switch (colorId) {
		case 1:{normalColorId = R.color.color_guess_1;darkColorId = R.color.color_guess_pressed1;break;}
		case 2:{normalColorId = R.color.color_guess_2;darkColorId = R.color.color_guess_pressed2;break;}
		case 3:{normalColorId = R.color.color_guess_3;darkColorId = R.color.color_guess_pressed3;break;}
		case 4:{normalColorId = R.color.color_guess_4;darkColorId = R.color.color_guess_pressed4;break;}
		case 5:{normalColorId = R.color.color_guess_5;darkColorId = R.color.color_guess_pressed5;break;}
		case 6:{normalColorId = R.color.color_guess_6;darkColorId = R.color.color_guess_pressed6;break;}
		case 7:{normalColorId = R.color.color_guess_7;darkColorId = R.color.color_guess_pressed7;break;}
		case 8:{normalColorId = R.color.color_guess_8;darkColorId = R.color.color_guess_pressed8;break;}
		case 9:{normalColorId = R.color.color_guess_9;darkColorId = R.color.color_guess_pressed9;break;}
		case 10:{normalColorId = R.color.color_guess_10;darkColorId = R.color.color_guess_pressed10;break;}
		case 11:{normalColorId = R.color.color_guess_11;darkColorId = R.color.color_guess_pressed11;break;}
		case 12:{normalColorId = R.color.color_guess_12;darkColorId = R.color.color_guess_pressed12;break;}
		}

		okButton.setBackgroundDrawable(createButtonSelector(darkColorId, normalColorId));

		titleLabel.setBackgroundResource(normalColorId);

		priceInput0.setBackgroundDrawable(createInputBackground(normalColorId));
		priceInput1.setBackgroundDrawable(createInputBackground(normalColorId));
		priceInput2.setBackgroundDrawable(createInputBackground(normalColorId));
		priceInput3.setBackgroundDrawable(createInputBackground(normalColorId));
		priceInput4.setBackgroundDrawable(createInputBackground(normalColorId));
		priceInput5.setBackgroundDrawable(createInputBackground(normalColorId));

		priceInput0.setTextColor(getResources().getColor(normalColorId));
		priceInput1.setTextColor(getResources().getColor(normalColorId));
		priceInput2.setTextColor(getResources().getColor(normalColorId));
		priceInput3.setTextColor(getResources().getColor(normalColorId));
		priceInput4.setTextColor(getResources().getColor(normalColorId));
		priceInput5.setTextColor(getResources().getColor(normalColorId));
	}
	
/**
 * A focused input gets a border in colorId's color and any other state a color_g3 border. The
 * empty state set matches every state and StateListDrawable uses the first match, so that entry
 * has to be added last.
 */
private StateListDrawable createInputBackground(int colorId){
		
		StateListDrawable resultButtonDrawable = new StateListDrawable();
		resultButtonDrawable.addState(new int[]{android.R.attr.state_focused},
				createInputDrawable(getResources().getColor(colorId)));
		resultButtonDrawable.addState(new int[]{},
				createInputDrawable(getResources().getColor(R.color.color_g3)));
		
		return resultButtonDrawable;
	}
	
	
	/**
	 * The parameter is a resolved color value, not a resource id. It gives a white fill, a 2 px
	 * border in that color and 15 px corners.
	 */
	private GradientDrawable createInputDrawable(int colorId){
		final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setAntiAlias(true);
		
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(getResources().getColor(R.color.color_w));
		gradientDrawable.setStroke(2, colorId);//设置边框
		gradientDrawable.setCornerRadius(15);
		return gradientDrawable;
	}
	
	
	
	/**
	 * Pressed and normal backgrounds, with the catch-all empty state added last for the same
	 * first-match reason.
	 */
	private StateListDrawable createButtonSelector(int pressedColor,int normalColor){
		
		StateListDrawable resultButtonDrawable = new StateListDrawable();
		resultButtonDrawable.addState(new int[]{android.R.attr.state_pressed},
				createButtonDrawable(getResources().getColor(pressedColor)));
		resultButtonDrawable.addState(new int[]{},
				createButtonDrawable(getResources().getColor(normalColor)));
		
		return resultButtonDrawable;
	}
	
	
	/**
	 * Fill and 1 px border in the same color, with 5 px corners.
	 */
	private GradientDrawable createButtonDrawable(int colorId){
		final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setAntiAlias(true);
		
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(colorId);
		gradientDrawable.setStroke(1, colorId);//设置边框
		gradientDrawable.setCornerRadius(5);
		return gradientDrawable;
	}
	
   	@Override
   	protected void onDestroy() {
   		
		// Stops the ShareSDK session started in onCreate, then clears shownUrls, reached through a
		// new ErrorLoggingListener, before the activity goes away.
		ShareSDK.stopSDK(this);
   		ErrorLoggingListener someErrorLoggingImageListener = new ErrorLoggingListener();
		someErrorLoggingImageListener.shownUrls.clear();
   		super.onDestroy();
   	}

	@Override
	public void onBackPressed() {
		// Clears the same shownUrls collection when leaving by the back key.
		ErrorLoggingListener someErrorLoggingImageListener = new ErrorLoggingListener();
		someErrorLoggingImageListener.shownUrls.clear();
		super.onBackPressed();
	}

   /**
    * Reads every row with dpid >= 0 from get_guess_price_mark and returns true if any dpid equals
    * the product's id. It returns false when the product reply is missing or empty, and it runs
    * both on a worker thread in MarkCheckTask and on the main thread in showKeypad.
    */
   private boolean isAlreadyGuessed(){
		SQLiteDatabase db = HmAppDbHelper.getInstance(this).getReadableDb();
		Cursor cursor = db.query("get_guess_price_mark",
								new String[] {
				"userId",
				"dpid" },
				"dpid>=?", new String[] {
						"0" }, null, null, null);
		boolean isClick = false;//缓存中默认不包含此商品
		while (cursor.moveToNext()) {
			int dpid = cursor.getInt(cursor
					.getColumnIndex("dpid"));
			if (dayProductDetailList != null && 
					dayProductDetailList.getProductInfoItems().size() > 0 &&
					dpid == dayProductDetailList.getProductInfoItems().get(0).getId()) {
				isClick = true;//竞猜缓存中包含此商品
			}
		}
		cursor.close();
		db.close();
		return isClick;
   }

	/**
	 * Writes the product's lower-upper price range into the price button. Whole-number mode drops
	 * everything from the dot, so "12.50" and "15.00" show as "￥12-15".
	 */
	private void showPriceText(){
		if (guessTipType == 1) {
			Logger.debug("","---------------整数----");
			String minPrice = ActivityNavigator.getLowerPriceText
			(dayProductDetailList.getProductInfoItems().get(0));
			String maxPrice = ActivityNavigator.getUpperPriceText
			(dayProductDetailList.getProductInfoItems().get(0));
			String minPriceInt = minPrice.split("\\.")[0];
			String maxPriceInt = maxPrice.split("\\.")[0];
			priceButton.setText("￥" + minPriceInt+"-"+maxPriceInt);
		}else {
			Logger.debug("","---------------小数----");
			priceButton.setText("￥" + ActivityNavigator.getLowerPriceText
					(dayProductDetailList.getProductInfoItems().get(0)) + "-" + ActivityNavigator.getUpperPriceText
					(dayProductDetailList.getProductInfoItems().get(0)));
		}
	}

	   /**
	    * Handles every state change on the main thread. It is given to the guess button,
	    * timeClock, the request helpers and MarkCheckTask as their message target, and it
	    * dispatches on the what code, reading a Bundle in most cases.
	    */
	   class GuessMessageHandler extends Handler {
			final ProductDetailActivity activity = ProductDetailActivity.this;
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				Intent intent = new Intent();
				switch (msg.what) {
				//商品详情请求成功
				case MSG_PRODUCT_LOADED:{//获取当前商品信息
					// Product reply: with a product item it sets guessTipType and colors, queries
					// like and collect status, starts the guessed check, fills the texts and
					// times, and requests the counts; without one it shows placeholder texts and a
					// zeroed clock. Either way it then builds the round bars and shows the like
					// count before hiding the loading views.
					if (dayProductDetailList != null && 
							dayProductDetailList.getProductInfoItems().size() > 0) {//有商品数据
						guessTipType = dayProductDetailList
							.getProductInfoItems().get(0).getDplGuessTipCount();//1整数 0小数
						// inColor 1 to 12 picks the page color. Any other value keeps the layout's
						// background.
						if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 1) {
							setBackgroundColor(R.color.color_guess_1);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 2) {
							setBackgroundColor(R.color.color_guess_2);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 3) {
							setBackgroundColor(R.color.color_guess_3);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 4) {
							setBackgroundColor(R.color.color_guess_4);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 5) {
							setBackgroundColor(R.color.color_guess_5);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 6) {
							setBackgroundColor(R.color.color_guess_6);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 7) {
							setBackgroundColor(R.color.color_guess_7);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 8) {
							setBackgroundColor(R.color.color_guess_8);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 9) {
							setBackgroundColor(R.color.color_guess_9);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 10) {
							setBackgroundColor(R.color.color_guess_10);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 11) {
							setBackgroundColor(R.color.color_guess_11);
						}else if(dayProductDetailList.getProductInfoItems().get(0).getInColor() == 12) {
							setBackgroundColor(R.color.color_guess_12);
						}
						guessButton.setStartTime(dayProductDetailList
								.getProductInfoItems().get(0).getBeginDate().getTime());
						guessButton.setEndTime(dayProductDetailList
								.getProductInfoItems().get(0).getEndDate().getTime());
						
						// Logged-in users query both like (fifth argument 0) and collect (1)
						// status. Others query only like, with the third argument false.
						if (AccountManager.getInstance().isLoggedIn()) {
							CollectRequest c = new CollectRequest(ProductDetailActivity.this,
									messageHandler);
							c.requestCollect(false, 
									dayProductDetailList
									.getProductInfoItems().get(0).getId(), 
									true, 
									2,
									0,
									MSG_LIKE_STATUS,
									MSG_LIKE_ADD_REQUEST);//判断是否是喜欢
							CollectRequest c2 = new CollectRequest(ProductDetailActivity.this,
									messageHandler);
							c2.requestCollect(false, 
									dayProductDetailList
									.getProductInfoItems().get(0).getId(), 
									true, 
									2,
									1,
									MSG_COLLECT_STATUS,
									MSG_COLLECT_REQUEST);
						} else {
							CollectRequest c = new CollectRequest(ProductDetailActivity.this,
									messageHandler);
							c.requestCollect(false, 
									dayProductDetailList
									.getProductInfoItems().get(0).getId(),
									false,
									2,
									0,
									MSG_LIKE_STATUS,
									MSG_LIKE_ADD_REQUEST);//判断是否是喜欢
						}
						
						new Thread(new MarkCheckTask()).start();
						titleText.setText(dayProductDetailList
								.getProductInfoItems().get(0).getDplTitle() + "");
						int sales = dayProductDetailList
						.getProductInfoItems().get(0)
						.getDplSucessCount();//商品销量
						int totalProductCount = dayProductDetailList
						.getProductInfoItems().get(0).getCount();//商品总数
						timeClock.setStartTime(
								dayProductDetailList.getProductInfoItems().get(0).getBeginDate().getTime());
						timeClock.setEndTime(
								dayProductDetailList.getProductInfoItems().get(0).getEndDate().getTime());
						beginTimeText.setText(DateUtils.formatTime(dayProductDetailList.getProductInfoItems().get(0).getBeginDate()));
						endTimeText.setText(DateUtils.formatTime(dayProductDetailList.getProductInfoItems().get(0).getEndDate()));
						// The reply codes MSG_PEOPLE_COUNT and MSG_GUESS_COUNT receive the
						// participant and remaining counts.
						GuessWinRequest g = new GuessWinRequest
								(ProductDetailActivity.this, messageHandler);
						g.requestGuessWin
								(dayProductDetailList
										.getProductInfoItems().get(0).getId(),
										MSG_PEOPLE_COUNT,
										MSG_GUESS_COUNT);
					} else {//没有商品数据
						titleText.setText("暂无商品信息");
						productCountText.setText("共0轮竞猜 商品剩余0件");
						timeClock.
							setStartTime(0L);timeClock.
							setEndTime(0L);
					}

					if (dayProductDetailList != null && dayProductDetailList.getProductInfoItems().size() > 0) {
						// Appends "?" + screen width + "c" to the image path, for example "?1080c"
						// on a 1080 px wide screen.
						int resquestw =new GetDisplaySize(ProductDetailActivity.this).getWidth();
						String mPhotoUrl = "?"+resquestw+"c";
						ImageLoader.getInstance().displayImage(dayProductDetailList.getProductInfoItems().get(0).getFilePath()+mPhotoUrl,
								productImageView, imageOptions, imageLoadingListener);
					}
					// roundDetails must be set before setupProgressBars, which builds nothing
					// while it is null.
					if (roundDetailList != null) {
						roundDetails = roundDetailList.getDayProductRoundDetailItems();
					}
					setupProgressBars();

					if (productLikeData != null && 
							productLikeData.getProductLikeItems().size() > 0) {
						likeCount = productLikeData
								.getProductLikeItems().get(0).getProductId();
							
						String tempString = null;
						// Short form: up to 999 as is, thousands with one decimal and "k" (1234
						// gives 1.2k), and ten-thousands with one decimal and "w" (12345 gives
						// 1.2w).
						if (likeCount <= 999) {
							tempString = likeCount + "";
						}else if (likeCount > 999 
							&& 
								likeCount < 9999) {
							double pbyj = new BigDecimal(likeCount/1000.0).setScale
								(1, BigDecimal.ROUND_HALF_UP).doubleValue();
							tempString = pbyj + "" + "k";
						}else if (likeCount > 9999 
							&& 
								likeCount < 999999) {
							double b1 = new BigDecimal(likeCount/10000.0).setScale(
								1, BigDecimal.ROUND_HALF_UP).doubleValue();
							tempString = b1 + "" + "w";
						}
						likeCountText.setText(tempString);
					} else {
						likeCountText.setText("0");
					}
						loadingLayout.setVisibility(View.GONE);
						progressDialog.dismiss();
					}break;
				case MSG_GUESS_COUNT:{//更新商品轮数及剩余数量
					// Remaining items are the product count minus the counts of the first
					// finishedRounds rounds, or 0 once the guessing has ended. With 30 items,
					// three rounds of 10 and finishedRounds 1, the text shows 3 rounds and 20
					// left.
					int sa = 0;
					for (int ICount = 0; ICount < finishedRounds; ICount++) {
						sa += roundDetails.get(ICount).getCount();
					}
					int guessC =dayProductDetailList
					.getProductInfoItems().get(0).getCount() - sa;
					if(isGuessEnded){guessC = 0;}
					productCountText.setText
						(getResources().getString(R.string.totalrap_overplus, roundDetails.size(), guessC));
		
				}break;
			case MSG_GUESS_WANTED:{
					// Want phase: a tap on the guess button now adds or removes a like.
					isGuessPhase = false;
					isWantPhase = true;
					isWinnersPhase = false;
			}break;
			case MSG_LIKE_STATUS:{//获取当前轮预约/竞猜按钮状态
				// "extDate" holds "liked|count", for example "1|250". A 1 marks the product liked
				// and sets the wanted text and the liked icon, and a 0 resets them. Text that is
				// not an integer makes parseInt throw.
				String filPath = data.getString
						("extDate");
				int isLiked = Integer.parseInt(new String(filPath).split("\\|")[0]);
				likeCount = Integer.parseInt(new String(filPath).split("\\|")[1]);
				if (isLiked == 1) {
					guessButton.setWantG(false);
					guessButton.setText
					(getResources().getString(R.string.guess_wanted));
					ProductDetailActivity.this.isLiked = true;
					ProductDetailActivity.this.likeCountText
					.setText(getResources().getString(R.string.guess_cancel_like));
					likeIcon.setImageResource(R.drawable.guess_liked_icon);
				}else if (isLiked == 0){
					guessButton.setWantG(true);
					guessButton.setText(getResources().getString(R.string.guess_want));
					ProductDetailActivity.this.isLiked = false;
					likeIcon.setImageResource(R.drawable.guess_like_icon);
				}

				// Same short form as in the product-loaded case, written into the like count text.
				String tempString = null;
				if (likeCount <= 999) {
					tempString = likeCount + "";
				}else if (likeCount > 999 
					&& 
						likeCount < 9999) {
					double pbyj = new BigDecimal(likeCount/1000.0).setScale
						(1, BigDecimal.ROUND_HALF_UP).doubleValue();
					tempString = pbyj + "" + "k";
				}else if (likeCount > 9999 
					&& 
						likeCount < 999999) {
					double b1 = new BigDecimal(likeCount/10000.0).setScale(
						1, BigDecimal.ROUND_HALF_UP).doubleValue();
					tempString = b1 + "" + "w";
				}
				likeCountText.setText(tempString);
				
				
			}break;
				case MSG_COLLECT_CANCEL_DONE:{
					// Collect replies update the icon and isCollected. A failure shows the icon of
					// the state before the request and leaves isCollected as it was.
					Toast.makeText(ProductDetailActivity.this, ""+getResources().getString(R.string.cancel_collect_success), 1000).show();
					collectIcon.setImageResource(R.drawable.guess_collect);
					isCollected = false;
				}break;
				case MSG_COLLECT_CANCEL_FAILED:{
					Toast.makeText(ProductDetailActivity.this, ""+getResources().getString(R.string.cancel_collect_failed), 1000).show();
					collectIcon.setImageResource(R.drawable.guess_collect_icon_press);
				}break;
				case MSG_COLLECT_DONE:{
					Toast.makeText(ProductDetailActivity.this, ""+getResources().getString(R.string.collect_success), 1000).show();
					collectIcon.setImageResource(R.drawable.guess_collect_icon_press);
					isCollected = true;
				}break;
				case MSG_COLLECT_FAILED:{
					Toast.makeText(ProductDetailActivity.this, ""+getResources().getString(R.string.collect_failed), 1000).show();
                    collectIcon.setImageResource(R.drawable.guess_collect);
				}break;
				case MSG_COLLECT_STATUS:{
                    // The first "|" field of "extDate" is 1 for collected and 0 for not. Any other
                    // value changes nothing.
                    String isCollectText = data.getString
                                    ("extDate");
                    int isCollect = Integer.parseInt(new String(isCollectText).split("\\|")[0]);
                    if (isCollect == 1) {
                    	ProductDetailActivity.this.isCollected=true;
                        collectIcon.setImageResource(R.drawable.guess_collect_icon_press);
                    }else if (isCollect == 0) {
                    	ProductDetailActivity.this.isCollected = false;
                        collectIcon.setImageResource(R.drawable.guess_collect);
                    }
				}break;
				case MSG_LIKE_DONE:{//添加喜欢
					// Like added: the new count comes from the second "|" field of "extDate".
					guessButton.setWantG(false);

					Toast.makeText(ProductDetailActivity.this, "添加喜欢成功", 1000).show();
					String extDate = data.getString
							("extDate");
					likeCount = Integer.parseInt(new String(extDate).split("\\|")[1]);
					String tempString = null;
					if (likeCount <= 999) {
						tempString = likeCount + "";
					}else if (likeCount > 999 
						&& 
							likeCount < 9999) {
						double pbyj = new BigDecimal(likeCount/1000.0).setScale
							(1, BigDecimal.ROUND_HALF_UP).doubleValue();
						tempString = pbyj + "" + "k";
					}else if (likeCount > 9999 
						&& 
							likeCount < 999999) {
						double b1 = new BigDecimal(likeCount/10000.0).setScale(
							1, BigDecimal.ROUND_HALF_UP).doubleValue();
						tempString = b1 + "" + "w";
					}
					isLiked = true;
					likeCountText.setText(tempString);
					likeIcon.setImageResource(R.drawable.guess_liked_icon);

					// msg.obj must be a Boolean here, since a null would fail on unboxing. When
					// true, a daily alarm is set for the product's begin and end, and
					// MSG_UNLIKE_DONE cancels it the same way.
					boolean isManual = (Boolean) msg.obj;
					if(isManual){
						Logger.debug("ProductDetailActivity", "======isManual= "+isManual+" , Liked =======");
						
						DayProductDetailXmlConfig dayProductInfo = dayProductDetailList.getProductInfoItems().get(0);
						AlarmHelper.setDailyAlarm(ProductDetailActivity.this, dayProductInfo.getId(), dayProductInfo.getBeginDate(), dayProductInfo.getEndDate(),dayProductInfo.getDplTitle());
					}
					else{
						Logger.debug("ProductDetailActivity", "======isManual= "+isManual+" , Liked =======");

					}
				}break;
				case MSG_LIKE_FAILED:{
					Toast.makeText(ProductDetailActivity.this, "添加喜欢失败:" + data.getString
							("message"), 1000).show();
				}break;
				case MSG_UNLIKE_DONE:{//取消喜欢
					// Like removed: mirrors MSG_LIKE_DONE, reading the count from the second "|"
					// field.
					Logger.debug("-----------------","" + data.getString(
							"extDate"));
					guessButton.setWantG(true);

					Toast.makeText(ProductDetailActivity.this, "取消喜欢成功", 1000).show();
					String extDate = data.getString
							("extDate");
					likeCount = Integer.parseInt(new String(extDate).split("\\|")[1]);
					String tempString = null;
					
					if (likeCount <= 999) {
						tempString = likeCount + "";
					}else if (likeCount > 999 
						&& 
							likeCount < 9999) {
						double pbyj = new BigDecimal(likeCount/1000.0).setScale
							(1, BigDecimal.ROUND_HALF_UP).doubleValue();
						tempString = pbyj + "" + "k";
					}else if (likeCount > 9999 
						&& 
							likeCount < 999999) {
						double b1 = new BigDecimal(likeCount/10000.0).setScale(
							1, BigDecimal.ROUND_HALF_UP).doubleValue();
						tempString = b1 + "" + "w";
					}
					likeCountText.setText(tempString);
					isLiked = false;
					likeIcon.setImageResource(R.drawable.guess_like_icon);

					boolean isManual = (Boolean) msg.obj;
					if(isManual){
						DayProductDetailXmlConfig dayProductInfo = dayProductDetailList.getProductInfoItems().get(0);
						Logger.debug("ProductDetailActivity", "======isManual= "+isManual+" , UNLiked =======");
						AlarmHelper.cancelAlarm(ProductDetailActivity.this, dayProductInfo.getId());
					}else{
						Logger.debug("ProductDetailActivity", "======isManual= "+isManual+" , UNLiked =======");

					}
					
				}break;
				
				case MSG_GUESS_ROUND_READY:{
					// Guess phase: the next tap on the guess button checks the local table and may
					// open the keypad.
					isGuessPhase = true;
					isWantPhase = false;
					isWinnersPhase = false;}
					break;
				// Posted with MSG_MOVE_FOCUS to step focus after a key.
				case MSG_MOVE_FOCUS:moveFocus();break;
			case MSG_NEXT_ROUND:{//滚动到下一轮
				// msg.obj, when present, is the index of the round that just ended. If a next
				// round exists it becomes the current round in HmApplication and on the guess
				// button, takes over guessTipType, and its price is appended to roundPriceHistory.
				// The winners phase is set either way.
				if(msg.obj != null){
					int nextRoundNr = ((Integer)msg.obj) + 1;
					ArrayList<DayProductRoundDetailXmlConfig> roundDetailListTemp = 
							HmApplication.getHmApplication().getDayProductRoundList();
					if (roundDetailListTemp != null && 
							nextRoundNr < roundDetailListTemp.size()) {//下轮信息
						HmApplication.getHmApplication().setDayProductRound(roundDetailListTemp.get(nextRoundNr));
						guessButton.setNum(nextRoundNr);
						guessTipType = roundDetailListTemp.get(nextRoundNr).getDplGuessTipCount();
						guessButton.setStartTime(ActivityNavigator.toMillis
								(roundDetailListTemp.get(nextRoundNr).getBeginDate()));
						guessButton.setEndTime(ActivityNavigator.toMillis
								(roundDetailListTemp.get(nextRoundNr).getEndDate()));
						if(shownRoundCount != 0){
						shownRoundCount++;
						ToastPopup toast = new ToastPopup(ProductDetailActivity.this,priceButton);
						toast.showNextLunTips();
					   }
						
						roundPriceHistory += "第"+(nextRoundNr+1)+"轮:"+roundDetailListTemp.get(nextRoundNr).getNewPrice()+"  ";
					}
				}
				isGuessPhase = false;
				isWantPhase = false;
				isWinnersPhase = true;
				
				// The price button shows the product price only when it is nonzero.
				if (dayProductDetailList != null && 
						dayProductDetailList.getProductInfoItems().size() > 0 && 
						dayProductDetailList.getProductInfoItems().get(0).getPrice() != 0) {//有价格时显示
			             priceButton.setText(getResources().getString(R.string.guess_price_2) + "￥" + 
			                 dayProductDetailList.getProductInfoItems().get(0).getPrice());
			          }
			}break;
				case 25:
					// Code 25 writes the bare product price into the price button.
					priceButton.setText("" + dayProductDetailList.getProductInfoItems().get(0).getPrice());
					break;
					case MSG_VERIFY_PRICE:{
						// Shows a confirm dialog for the guess in the bundle's "userGuessPrice". A
						// value that is not a number makes Float.parseFloat throw.
						Logger.debug("","userGuessPriceuserGuessPriceuserGuessPrice==" + data.getString("userGuessPrice"));
			          	userGuessPrice = data.getString("userGuessPrice");
						DialogHelper.showDialog(ProductDetailActivity.this,
								getResources().getString(R.string.ok),
								getResources().getString(R.string.cancel), "", getResources().getString(R.string.verf_guess_price)
								+"￥"+Float.parseFloat(userGuessPrice), new ProductDetailPriceCallback(this),
								new ProductDetailNoopRefreshCallback(this));

			          }break;
					case MSG_CLICK_STATE:{
						// Result of MarkCheckTask. It updates the round label and range for the
						// current round, and sets the price button to the product range or to the
						// prompt.
						boolean isClick = data.getBoolean(KEY_IS_CLICK);
							DayProductRoundDetailXmlConfig roundDetailG = 
									HmApplication.getHmApplication().getDayProductRound();
							if (roundDetailG != null) {
							            	updateReferencePrice(roundDetailG.getNum(),isClick,whichLunText,localPriceText);
							}
							if (isClick) {
								showPriceText();
							}else {
								priceButton.setText
								(getResources().getString(R.string.guess_get_reference_price));
							}
					}
					break;				
					case 100:{
						// Code 100 carries the finished round count as "num". The bars are
						// refreshed only while rounds remain.
						int finishedRoundNum = data.getInt
						("num");
						finishedRounds = finishedRoundNum;
						if (finishedRoundNum < roundDetails.size()) {
						updateProgress();
						}
						break;
					}
					case 99:{
						// Code 99 refreshes the counts (11 and 3 are the values of
						// MSG_PEOPLE_COUNT and MSG_GUESS_COUNT) and records "num" finished rounds.
						GuessWinRequest g = new GuessWinRequest
								(ProductDetailActivity.this, messageHandler);
						g.requestGuessWin
								(dayProductDetailList
										.getProductInfoItems().get(0).getId(),
										11,
										3);
						int finishedRoundNum = data.getInt
				("num");
						finishedRounds = finishedRoundNum;
		// Round num, by index the round after the finished ones, drives the clock before the
		// guessed check reruns. With no round left the price area is hidden, and the bars are
		// refreshed in both cases.
		if (finishedRoundNum < roundDetails.size()) {
			timeClock.setFirst(true);timeClock.setFirst2(true);
			timeClock.setNum(finishedRoundNum);
			timeClock.setCountEndF(true);
			timeClock.setDayProductRoundDetailXmlConfig
									(roundDetails.get(finishedRoundNum));
			timeClock.setStartTime(ActivityNavigator.toMillis
									(roundDetails.get(finishedRoundNum).getBeginDate()));
			timeClock.setEndTime(ActivityNavigator.toMillis
									(roundDetails.get(finishedRoundNum).getEndDate()));
			new Thread(new MarkCheckTask()).start();
					
		} else {
			priceBackground.setVisibility(View.GONE);
		}
			updateProgress();
			
			}
			break;
				case 304: {
					// Code 304 shows the share result message from the bundle.
					String message = data.getString("message");
					ToastUtil.showShareSuccessToast(ProductDetailActivity.this,message);
				}
					break;
				case MSG_PEOPLE_COUNT: {
							// Recomputes the remaining-item text the same way as MSG_GUESS_COUNT
							// before showing the participants.
							int sa = 0;
							for (int ICount = 0; ICount < finishedRounds; ICount++) {
								sa += roundDetails.get(ICount).getCount();
							}
							int guessC =dayProductDetailList
							.getProductInfoItems().get(0).getCount() - sa;
							if(isGuessEnded){guessC = 0;}
							if (roundDetails != null) {
							  productCountText.setText
								(getResources().getString(R.string.totalrap_overplus, 
										roundDetails.size(), guessC));
							}
						// A missing or empty "extData" shows 0 participants. Otherwise it is
						// parsed as an int and shortened like the like count.
						if (data.getString("extData") == null || 
							data.getString("extData").equals("")) {
							peopleCountText.setText(0 + 
								getResources().getString(R.string.guess_peop));
						}else {
							int peopleNum = Integer.parseInt
							(data.getString("extData"));
							String tempString = null;
							if (peopleNum <= 999) {
								tempString = peopleNum + "";
							}else if (peopleNum > 999 
								&& 
									peopleNum < 9999) {
								double pbyj = new BigDecimal(peopleNum/1000.0).setScale
									(1, BigDecimal.ROUND_HALF_UP).doubleValue();
								tempString = pbyj + "" + "k";
							}else if (peopleNum > 9999 
								&& 
									peopleNum < 999999) {
								double b1 = new BigDecimal(peopleNum/10000.0).setScale(
									1, BigDecimal.ROUND_HALF_UP).doubleValue();
								tempString = b1 + "" + "w";
							}
							peopleCountText.setText
									(tempString + 
											getResources().getString(R.string.guess_peop));
						}
				}
					break;

				case MSG_DIALOG_TIP: {
					// Tip dialog: DialogActivty with code 1, the bundle message and the product
					// title.
					Intent tipsIntent = new Intent(ProductDetailActivity.this,
							DialogActivty.class);
					tipsIntent.putExtra("code", 1);
					tipsIntent.putExtra("message", data.getString
							("message"));
					tipsIntent.putExtra("productName",
							  dayProductDetailList.getProductInfoItems().get(0).getDplTitle());
					startActivity(tipsIntent);
				}
				break;
				case MSG_DIALOG_WIN:{

					// Win dialog with code 0, the lottery type, the int "extDate", and the first
					// business's id and name, so businessInfoData must hold at least one entry.
					Intent intent2 = new Intent(ProductDetailActivity.this,
							DialogActivty.class);
					intent2.putExtra("code", 0);
					intent2.putExtra("message", data.getString
							("message"));
					intent2.putExtra("lotteryType", dayProductDetailList.getProductInfoItems().get(0).getLotteryType());
					intent2.putExtra("extDate", data.getInt("extDate"));
					intent2.putExtra("shopId", businessInfoData.getBusinessInfo().get(0).getId());
					intent2.putExtra("shopName", businessInfoData.getBusinessInfo().get(0).getName());
					startActivity(intent2);

				}
				break;
				case MSG_LOAD_FAILED:// ProductDetailLoadCallback could not read the reply
					progressDialog.dismiss();
					Toast.makeText(ProductDetailActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					break;
				case MSG_GUESS_FAILED:
					// The server message from the bundle is appended to the failure text.
					Toast.makeText(ProductDetailActivity.this, 
							getResources().getString(R.string.guess_failed) 
							+ data.getString("message"), 
							Toast.LENGTH_SHORT).show();
					break;
				// arg1 is the digit, written into the focused input. Delete sends 0 as well, with
				// deleteMode set to true.
				case MSG_SET_INPUT_TEXT:
					((EditText)focusedView).setText(msg.arg1 + "");
					break;
					
				default:
					break;
				}

			}
		}

   /**
    * Records the input that gained focus. Losing focus changes nothing, so focusedView keeps the
    * last focused input.
    */
   class InputFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				focusedView = v;
				
			}
		}

   }

   
   /**
    * Runs the table check off the main thread and sends the result to messageHandler as
    * MSG_CLICK_STATE.
    */
   class MarkCheckTask implements Runnable {
		@Override
		public void run() {
			boolean isClick = isAlreadyGuessed();
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = MSG_CLICK_STATE;
			data.putBoolean(KEY_IS_CLICK, isClick);
			
			Logger.debug("--------","--------BUNDLER_ISCLICK_KEY----isClick---"+isClick);
			msg.setData(data);
			messageHandler.sendMessage(msg);
		}
	}

     /**
      * Handles keypad keys and the outside overlay. Digit keys post MSG_SET_INPUT_TEXT with the
      * digit in arg1 instead of writing the input directly.
      */
     class KeypadClickListener implements View.OnClickListener {
			final ProductDetailActivity activity = ProductDetailActivity.this;
			@Override
			public void onClick(View v) {
				deleteMode = false;
				// At 5 or more integer digits the keypad shows no dot, so the price is read as a
				// whole number.
				if (priceDigits >= 5) {
					guessTipType = 1;
				}
				switch (v.getId()) {
					// A tap on the overlay dismisses the keypad popup.
					case R.id.outside_view:{keypadPopup.dismiss();}break;
					case R.id.num_07:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,7,-1));deleteMode = false;}break;
					case R.id.num_08:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,8,-1));deleteMode = false;}break;
					case R.id.num_09:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,9,-1));deleteMode = false;}break;
					case R.id.num_04:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,4,-1));deleteMode = false;}break;
					case R.id.num_05:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,5,-1));deleteMode = false;}break;
					case R.id.num_06:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,6,-1));deleteMode = false;}break;
					case R.id.num_01:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,1,-1));deleteMode = false;}break;
					case R.id.num_02:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,2,-1));deleteMode = false;}break;
					case R.id.num_03:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,3,-1));deleteMode = false;}break;
					// Delete writes 0 into the focused input and sets deleteMode, so the focus
					// step goes backwards.
					case R.id.num_delete: {messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,0,-1));deleteMode = true;}break;
					case R.id.num_00:{messageHandler.sendMessage(messageHandler.
							obtainMessage(MSG_SET_INPUT_TEXT,0,-1));deleteMode = false;}break;
					case R.id.ok_btn:{
					// OK closes the keypad, joins the visible inputs into userGuessPrice and asks
					// for confirmation.
					keypadPopup.dismiss();
					//整数竞猜
					if(guessTipType == 1){
						// Whole-number mode reads inputs 6 - priceDigits to 5 and drops a leading
						// "0". With 3 digits and inputs 3, 4, 5 holding 1, 2, 9 the guess is
						// "129", and with 0, 2, 9 it is "29".
						switch (priceDigits) {
						case 1:{userGuessPrice = priceInput5.getText().toString();break;}
						case 2:{if(priceInput4.getText().toString().equals("0")){
										userGuessPrice = priceInput5.getText().toString();break;
								}else{
										userGuessPrice = priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}
								
							}
						case 3:{if(priceInput3.getText().toString().equals("0")){
										userGuessPrice = priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}else{
										userGuessPrice = priceInput3.getText().toString()+priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}
							}
						case 4:{if(priceInput2.getText().toString().equals("0")){
										userGuessPrice = priceInput3.getText().toString()+priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}else{
										userGuessPrice = priceInput2.getText().toString()+priceInput3.getText().toString()+priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}
								
							}
						case 5:{if(priceInput1.getText().toString().equals("0")){
										userGuessPrice = priceInput2.getText().toString()+priceInput3.getText().toString()+priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}else{
										userGuessPrice = priceInput1.getText().toString()+priceInput2.getText().toString()+priceInput3.getText().toString()+priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}
								
							}	
						case 6:{if(priceInput0.getText().toString().equals("0")){
										userGuessPrice = priceInput1.getText().toString()+priceInput2.getText().toString()+priceInput3.getText().toString()+priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}else{
										userGuessPrice = priceInput0.getText().toString()+priceInput1.getText().toString()+priceInput2.getText().toString()+priceInput3.getText().toString()+priceInput4.getText().toString()+priceInput5.getText().toString();break;
								}
								
							}
						}
					}else if(guessTipType == 0){//竞猜提示类型为小数时处理
						// Decimal mode joins inputs 4 - priceDigits to 3, a dot and input 5,
						// dropping a leading "0" in the first slot. With 2 digits and inputs
						// holding 4, 5 and 9 the guess is "45.9".
						switch (priceDigits) {
							case 1:{userGuessPrice = priceInput3.getText().toString()+"."+priceInput5.getText().toString();break;}
							case 2:{if(priceInput2.getText().toString().equals("0")){
								userGuessPrice = priceInput3.getText().toString()+"."+priceInput5.getText().toString();break;
								}else{
								userGuessPrice = priceInput2.getText().toString()+priceInput3.getText().toString()+"."+priceInput5.getText().toString();break;
								}
								
								}
							case 3:{if(priceInput1.getText().toString().equals("0")){
								userGuessPrice = priceInput2.getText().toString()+priceInput3.getText().toString()+"."+priceInput5.getText().toString();break;
								}else{
								userGuessPrice = priceInput1.getText().toString()+priceInput2.getText().toString()+priceInput3.getText().toString()+"."+priceInput5.getText().toString();break;
								}
								
								}
							case 4:{if(priceInput0.getText().toString().equals("0")){
								userGuessPrice = priceInput1.getText().toString()+priceInput2.getText().toString()+priceInput3.getText().toString()+"."+priceInput5.getText().toString();break;
								}else{
								userGuessPrice = priceInput0.getText().toString()+priceInput1.getText().toString()+priceInput2.getText().toString()+priceInput3.getText().toString()+"."+priceInput5.getText().toString();break;
								}
								
								}					
						}
					}
					Logger.debug("--我的竞猜价格--1----------------------------","===FloatuserGuessPrice=="+Float.parseFloat(userGuessPrice));
					// The confirm dialog shows the guess parsed as a float, so "129" reads as
					// 129.0. The two callbacks handle the confirm and cancel choices.
					DialogHelper.showDialog(ProductDetailActivity.this,
							getResources().getString(R.string.ok),
							getResources().getString(R.string.cancel), "", getResources().getString(R.string.verf_guess_price)
							+"￥"+Float.parseFloat(userGuessPrice), new ProductDetailSecondPriceCallback(this),
							new ProductDetailSecondNoopCallback(this));
			}break;
					default:
						break;
			}
				
			}
}

}
