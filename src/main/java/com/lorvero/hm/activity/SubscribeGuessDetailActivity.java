/*
 * Shows one subscribe-guess product and its like, share and price-guess actions. onCreate reads
 * the product id from the intent and loadProduct posts an ID query. The result arrives on
 * MainHandler as MSG_PRODUCT_LOADED or MSG_LOAD_FAILED, and the loaded branch binds titles,
 * colours, image and timers, then starts the like and guess-count requests. SubscribeGuessTimeText
 * reports the guess phase back with MSG_GUESS_WANT, MSG_TO_GUESS or MSG_WINNERS_LIST, and onClick
 * uses the resulting flags to choose between toggling a like, opening the price input and showing
 * winners. Request results, guess submission and the background guessed-price check all come back
 * as messages to the same handler, while ScrollHandler only serves scroll requests from the guide
 * dialog.
 */
package com.lorvero.hm.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShowShareView;

import com.lorvero.app.R;
import com.lorvero.hm.pager.data.CollectRequest;
import com.lorvero.hm.pager.data.GuessWinRequest;
import com.lorvero.hm.pager.data.WinnerListDialog;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.SerialTaskExecutor;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.AlarmHelper;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.ImageOptions;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.util.ToastUtil;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.view.SGDGuessTimeClock;
import com.lorvero.hm.view.SubscribeGuessTimeText;
import com.lorvero.hm.widgets.GuessPriceInput;
import com.lorvero.hm.widgets.GuidetipDialog;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.BusinessInfoDataXmlConfig;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.GuessDataXmlConfig;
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

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

/**
 * 
 * 〈一句话功能简述〉 : 订阅竞猜商品详情页面
 */
public class SubscribeGuessDetailActivity extends TitleFragmentActivity implements View.OnClickListener{
    /**
     * Same object as this, kept as an Activity reference for GuessPriceInput, which receives both
     * it and the activity itself.
     */
    private Activity activity;// BaseActivity

    private ScrollView scrollView;

    private LinearLayout loadingLayout, guessTimeLayout, shareButton, likeButton;

    private SGDGuessTimeClock guessTimeClock;// 计时器

    private SubscribeGuessTimeText guessTimeText;// 竞猜状态文字

    private Button priceButton;// 获取参考价

    private TextView mainTitleText, subTitleText, productCountText, peopleCountText;

    private ImageView productImage, distanceIcon, likeIcon;

    private DisplayImageOptions imageOptions;// 网络图片缓存设置

    /**
     * Passed to the product image load in MSG_PRODUCT_LOADED so that failed loads are logged.
     */
    private ImageLoadingListener imageLoadingListener = new ImageOptions.ErrorLoggingListener();// 网图加载监听器

    /**
     * Read from the intent in onCreate. It stays 0 when the extra is absent, and loadProduct then
     * queries ID = 0.
     */
    private int productId = 0;// 商品ID

    /**
     * Set by MSG_LIKE_STATE_LOADED and by the like and unlike success branches. The like button
     * reads it to decide which request to send.
     */
    private boolean liked = false;// false 没喜欢 true 喜欢

    /**
     * Latest like total parsed from a like reply's extDate and shortened into likeCountText.
     */
    private int likeCount = 0;// 喜欢总人数

    /**
     * finishedGuess, wantGuess and winnersList are rewritten as a group by the three phase
     * messages from guessTimeText, so at most one of them is true. onClick on getGuessBtn checks
     * them in that order.
     */
    private boolean finishedGuess = false;

    private boolean wantGuess = false;// 即将竞猜

    private boolean winnersList = false;

    boolean pending = false;

    /**
     * Reference-price mode, copied from getDplGuessTipCount on load. A value of 1 makes
     * showReferencePrice drop decimals from the bounds and makes decimalDigits count the upper
     * bound's integer digits. Any other value uses one-decimal rounding instead.
     */
    private int guessTipCount = 0;

    private LinearLayout backgroundLayout;// 背景图

    /**
     * Recomputed from the upper price text each time the guess input is opened, then passed to
     * GuessPriceInput.
     */
    private int decimalDigits = 6;// 正确价格小数点后边的位数

    /**
     * Its first item is the product this page shows. Handler branches and onClick read it through
     * get(0).
     */
    DayProductDetailListXmlConfig dayProductDetailList;

    private HmProgressDialog progressDialog;

    /**
     * Used only by onClick to pick the browser link. The first product link wins, then
     * businessInfoData's wap URL, then its web URL.
     */
    ProductInfoListXmlConfig productInfoList;

    BusinessInfoDataXmlConfig businessInfoData;

    /**
     * When present at MSG_PRODUCT_LOADED, its first item seeds likeCount and likeCountText.
     * Otherwise likeCountText becomes "0".
     */
    ProductLikeDataXmlConfig productLikeData;

    private boolean firstResume = true;

    /**
     * Range text built by showReferencePrice, such as "￥99-128", and handed to GuessPriceInput in
     * onClick. It is null until showReferencePrice has run.
     */
    private String priceText;

    /**
     * Code for the result of GuessClickCheckTask. The boolean travels in the bundle under
     * IS_CLICK_KEY.
     */
    private static final int MSG_CHECK_CLICK_PRODUCT = 29;

    private static final String IS_CLICK_KEY = "isClick";

    /**
     * Message codes handled by MainHandler. MSG_GUESS_WANT, MSG_TO_GUESS and MSG_WINNERS_LIST are
     * registered with guessTimeText in initTitleBar, and the others are passed to request classes
     * as their success or failure codes. All values must stay distinct from each other and from
     * the literal codes 25, 304 and 305 that MainHandler also handles.
     */
    private static final int MSG_PRODUCT_LOADED = 1;
    private static final int MSG_PRODUCT_COUNT = 11;
    private static final int MSG_LOAD_FAILED = 2;
    private static final int MSG_PRODUCT_COUNT_FAILED = 3;
    private static final int MSG_LIKE_STATE_LOADED = 4;
    private static final int MSG_LIKE_STATE_FAILED = 5;
    private static final int MSG_UNLIKE_SUCCESS = 6;
    private static final int MSG_UNLIKE_FAILED = 16;
    private static final int MSG_LIKE_SUCCESS = 7;
    private static final int MSG_LIKE_FAILED = 8;
    private static final int MSG_TO_GUESS = 9;
    private static final int MSG_GUESS_WANT = 10;
    private static final int MSG_WINNERS_LIST = 12;
    private static final int MSG_GUESS_SUBMITTED = 13;
    private static final int MSG_GUESS_SUBMIT_FAILED = 14;
    private static final int MSG_PSYCH_GUESS_FAILED = 15;
    private static final int MSG_USER_LIKE_LOADED = 17;
    private static final int MSG_USER_LIKE_FAILED = 18;
    private static final int MSG_BUTTON_GUESSED = 19;
    private static final int MSG_BUTTON_DETAIL = 20;
    private static final int MSG_BUTTON_WINNERS = 21;
    private static final int MSG_BUTTON_STATE = 22;
    private static final int MSG_CONFIRM_GUESS_PRICE = 26;

    /**
     * Scroll codes for ScrollHandler, which MSG_PRODUCT_LOADED passes to the guide dialog.
     */
    private static final int MSG_FULL_SCROLL = 32;// 滑动到底部
    private static final int MSG_SCROLL_TO_GUESS = 43;// 滑动到竞猜按钮

    MainHandler mainHandler;
    private ScrollHandler scrollHandler;

    /**
     * Shortened display forms of the like total and the guess count, such as "1.3k". The phase
     * messages append them to peopleCountText.
     */
    private String likeCountText = "";
    private String peopleCountValue = "";

    // 时间显示模板
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Price text last confirmed in the guess input, taken from the MSG_CONFIRM_GUESS_PRICE bundle.
     */
    String userGuessPrice = "";

    private boolean guessEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);// 魔方分享
        // initTitleBar's findViewById calls depend on this layout being set first.
        setContentView(R.layout.subscribe_guess_detail);
        activity = SubscribeGuessDetailActivity.this;
        // mainHandler must exist before initTitleBar, which registers it with guessTimeText.
        // scrollHandler is later passed to the guide dialog.
        mainHandler = new MainHandler();
        scrollHandler = new ScrollHandler();
        // The dialog stays up until MSG_PRODUCT_LOADED or MSG_LOAD_FAILED dismisses it.
        if (progressDialog == null) {
            progressDialog = new HmProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        setTitle(getResources().getString(R.string.subscribe_guess_detail));
        titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
        initTitleBar();

        // coupon_bg covers loading, empty-URI and failed loads. RGB_565 with IN_SAMPLE_INT
        // decoding keeps the bitmap small for the full-width square image.
        imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.coupon_bg)// 加载本地缺省
                .showImageForEmptyUri(R.drawable.coupon_bg).showImageOnFail(R.drawable.coupon_bg)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        productId = getIntent().getIntExtra("com.lorvero.hm.intent.extra.productId", 0);// 获取Intent传递的产品ID
        // 加载正在竞猜的商品
        loadProduct(productId);
    }

    /**
     * Binds the page's views, registers the guess-phase codes and handler on guessTimeText, and
     * routes clicks to onClick. It must run after setContentView and after mainHandler is created.
     */
    private void initTitleBar() {
        scrollView = (ScrollView) findViewById(R.id.sgScrollView);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingProgressbarLayout);
        loadingLayout.setVisibility(View.VISIBLE);// 加载竞猜商品 显示进度条
        guessTimeLayout = (LinearLayout) findViewById(R.id.sg_guessTimeLayout);
        productImage = (ImageView) findViewById(R.id.sgdProductImage);
        // Makes the image square: both sides equal the screen width in pixels, for example 1080 by
        // 1080 on a display 1080 pixels wide.
        productImage.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(),
                getScreenWidth()));
        distanceIcon = (ImageView) findViewById(R.id.sgdGuessTimeDistanceIcon);
        likeIcon = (ImageView) findViewById(R.id.sgdHomeLikeIcon);
        shareButton = (LinearLayout) findViewById(R.id.sgdGuessShareBtn);
        likeButton = (LinearLayout) findViewById(R.id.sgdGuessLikeBtn);
        mainTitleText = (TextView) findViewById(R.id.sgdProductMainTitle);
        subTitleText = (TextView) findViewById(R.id.sgdProductSubTitle);
        productCountText = (TextView) findViewById(R.id.sgdCurGuessProductCount);
        guessTimeClock = (SGDGuessTimeClock) findViewById(R.id.sgdGuessTimeDistance);
        backgroundLayout = (LinearLayout) findViewById(R.id.subguess_bg);
        peopleCountText = (TextView) findViewById(R.id.sgdCurGuessPeopleCount);
        guessTimeText = (SubscribeGuessTimeText) findViewById(R.id.getGuessBtn);
        // guessTimeText posts these three codes to mainHandler as the guess phase changes. The
        // handler turns them into the finishedGuess, wantGuess and winnersList flags.
        guessTimeText.setMyHandler(mainHandler);
        guessTimeText.setGuessWant(MSG_GUESS_WANT);
        guessTimeText.setToGuess(MSG_TO_GUESS);
        guessTimeText.setWinnersList(MSG_WINNERS_LIST);
        priceButton = (Button) findViewById(R.id.getGuessPriceBtn);
        // All five listeners route to onClick, which switches on the view id.
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        productImage.setOnClickListener(this);
        guessTimeText.setOnClickListener(this);
        priceButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh uses the id of the loaded item, not the productId field from the intent.
        if (!firstResume && dayProductDetailList != null
                && dayProductDetailList.getProductInfoItems().size() > 0) {
            // 获取最新商品竞猜信息
            new GuessWinRequest(this, mainHandler).requestGuessWin(
                    dayProductDetailList.getProductInfoItems().get(0).getId(), MSG_PRODUCT_COUNT,
                    MSG_PRODUCT_COUNT_FAILED);
            // 检查点击出价按钮状态并设置文字
            SerialTaskExecutor.getInstance().submit(new GuessClickCheckTask());
        } else { // onCreate已经加载过该页面的数据了，不再执行此处的逻辑。
            // onCreate already started the first load, so the first onResume only clears this
            // flag. Later resumes refresh the guess count and the guessed-price state for the
            // product already shown. That path reads get(0), so it runs only once
            // dayProductDetailList holds at least one item.
            firstResume = false;
        }
    }

    // 获取屏幕宽度
    private int getScreenWidth() {
        // Reads the full display width in pixels each time it is called.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The image and the price button share one path, which opens the in-app browser.
        switch (view.getId()) {
        case R.id.sgdProductImage:// 图片进
        case R.id.getGuessPriceBtn:// 获取参考价
            // 动态获取图片点击跳转链接
            String productlink = null;
            intent.setClass(this, WebBrowserActivity.class);
            // Link fallback: the first product's link, else the first business entry's wap URL,
            // else its web URL. If all of them are null or the lists are empty, productlink stays
            // null.
            if (productInfoList != null && productInfoList.getProductInfoItems().size() > 0) {
                productlink = productInfoList.getProductInfoItems().get(0).getProductLink();
            }
            if (productlink == null) {
                if (businessInfoData != null && businessInfoData.getBusinessInfo().size() > 0) {
                    productlink = businessInfoData.getBusinessInfo().get(0).getWapUrl();
                    if (productlink == null) {
                        productlink = businessInfoData.getBusinessInfo().get(0).getWebUrl();
                    }
                }
            }
            // Product details are attached only when a loaded item exists. The item's Tmall flag
            // then decides whether ApiUrls adds the token parameter to the link.
            if (dayProductDetailList != null
                    && dayProductDetailList.getProductInfoItems().size() > 0) {
                intent.putExtra("com.lorvero.hm.intent.extra.productId", dayProductDetailList
                        .getProductInfoItems().get(0).getId());
                intent.putExtra("com.lorvero.hm.intent.extra.guessEntTime", dayProductDetailList
                        .getProductInfoItems().get(0).getEndDate());
                intent.putExtra("com.lorvero.hm.intent.extra.product", dayProductDetailList
                        .getProductInfoItems().get(0));
                intent.putExtra("dateType", "dateType");
                if (dayProductDetailList.getProductInfoItems().get(0).getInIsTmall() == 1) {// isTmall=1
                                                                                            // 是天猫
                    productlink = ApiUrls.appendTokenParam(this, productlink);
                }
            }
            // In this branch the browser starts whether or not a link was found.
            intent.putExtra("com.lorvero.hm.intent.extra.WEB_BROWSER_URL", productlink);
            startActivity(intent);
            break;
        // The action depends on login and on the phase flags set by guessTimeText messages.
        case R.id.getGuessBtn:
            // 登录才能参加竞猜活动
            if (AccountManager.getInstance().isLoggedIn()) {
                // The button is disabled while the click is handled. The branches that finish here
                // re-enable it, and the GuessPriceInput path passes guessTimeText to the dialog
                // instead.
                guessTimeText.setClickable(false);
                if (finishedGuess) { // 竞猜出价
                    if (guessTipCount == 1) { // 有显示参考价的情况 显示指定1位数字
                        guessTipCount = 1;
                        // Whole-number mode counts the digits of the upper bound's integer part:
                        // "128.50" gives "128", so 3.
                        decimalDigits = ActivityNavigator.getUpperPriceText(
                                dayProductDetailList.getProductInfoItems().get(0))
                                .split("\\.")[0].length();
                    } else { // 没有显示参考价 格式化为单位为0.1的
                        guessTipCount = 0;
                        // One-decimal mode rounds the upper bound half-up to one place and
                        // subtracts the point and the decimal from the length. Example: "128.56"
                        // becomes 128.6, and "128.6" has length 5, giving 3.
                        BigDecimal guessTip = new BigDecimal(ActivityNavigator.getUpperPriceText(
                                dayProductDetailList.getProductInfoItems().get(0))).setScale(1,
                                BigDecimal.ROUND_HALF_UP);
                        // BigDecimal(String) throws NumberFormatException if getUpperPriceText returns
                        // text that is not a number.
                        decimalDigits = String.valueOf(guessTip.floatValue()).length() - 2;
                    }
                    // A non-empty preference stored under the product id marks a price already
                    // kept on this device. The MSG_GUESS_SUBMIT_FAILED branch writes it.
                    if (!PrefUtil.getString(
                            SubscribeGuessDetailActivity.this,
                            String.valueOf(dayProductDetailList.getProductInfoItems().get(0).getId()),
                            "").equals("")) { // 本地已保存过出价
                        // 提示已经猜过价
                        Toast.makeText(SubscribeGuessDetailActivity.this,
                                getResources().getString(R.string.guess_price_already), 1000).show();
                        // 设置GuessTimeText可用
                        guessTimeText.setClickable(true);
                    } else {
                        // 打开对话框
                        GuessPriceInput showGuessPrice = new GuessPriceInput(activity,
                                SubscribeGuessDetailActivity.this, guessTimeText,
                                dayProductDetailList.getProductInfoItems().get(0), guessTipCount,
                                decimalDigits, mainHandler, MSG_CONFIRM_GUESS_PRICE, priceText);
                        showGuessPrice.showAll();
                    }
                } else if (wantGuess) {
                    // The like state is read from the button text, which MSG_LIKE_STATE_LOADED
                    // sets to sgd_want_guessed when the user already likes the item. Matching text
                    // sends the unlike request (MSG_UNLIKE_* replies); any other text sends the
                    // like request.
                    if (getResources().getString(R.string.sgd_want_guessed).equals(
                            guessTimeText.getText().toString())) {
                        // 取消喜欢
                        new CollectRequest(SubscribeGuessDetailActivity.this, mainHandler)
                                .requestCollect(
                                        true,
                                        dayProductDetailList.getProductInfoItems().get(0).getId(),
                                        true, 0, 0, MSG_UNLIKE_SUCCESS, MSG_UNLIKE_FAILED);
                    } else {
                        // 添加喜欢
                        new CollectRequest(SubscribeGuessDetailActivity.this, mainHandler)
                                .requestCollect(
                                        true,
                                        dayProductDetailList.getProductInfoItems().get(0).getId(),
                                        true, 1, 0, MSG_LIKE_SUCCESS, MSG_LIKE_FAILED);
                    }
                    guessTimeText.setClickable(true);
                } else if (winnersList) {
                    // 中奖者名单
                    new WinnerListDialog(SubscribeGuessDetailActivity.this, dayProductDetailList
                            .getProductInfoItems().get(0).getId()).showDialog();
                    // 设置GuessTimeText可用
                    guessTimeText.setClickable(true);
                }
            } else {
                // When the user is not logged in, the guess button opens the login screen instead.
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.sgdGuessShareBtn:// 页面分享按钮.
            // 打开魔方分享页面
            DayProductDetailXmlConfig dayProduct = dayProductDetailList.getProductInfoItems()
                    .get(0);
            long endTime = dayProductDetailList.getProductInfoItems().get(0).getEndDate().getTime();
            // Estimates server time as the stored sync offset plus the device clock. diffStart is
            // therefore the seconds left until the guess ends; an end 90 s away gives 90.
            long serverStartTime = HmApplication.getHmApplication().getLastSyncTime()
                    + System.currentTimeMillis();
            long diffStart = (endTime - serverStartTime) / 1000;
            Date currentDate = new Date();// 获取系统当前时间
            // 结束日期
            SimpleDateFormat dataFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date alarmDate = dataFormat2.parse(dataFormat2.format(new Date(endTime)));
                alarmDate.before(currentDate);
                // Ended guesses (diffStart <= 0) get the basic share. Running or upcoming ones
                // also pass the id, end date, the "subscribe" tag, mainHandler and the title into
                // the share view.
                if (diffStart <= 0) {
                    new ShowShareView(SubscribeGuessDetailActivity.this).showShare(
                            R.drawable.ic_launcher,
                            getResources().getString(R.string.app_name),
                            getResources().getString(R.string.share_title), dayProduct.getInName(),
                            dayProduct.getFilePath(), "http://download.example");
                } else {
                    new ShowShareView(SubscribeGuessDetailActivity.this).showShare(
                            R.drawable.ic_launcher,
                            getResources().getString(R.string.app_name),
                            getResources().getString(R.string.share_title), dayProduct.getInName(),
                            dayProduct.getFilePath(), "http://download.example", 10,
                            dayProduct.getId(), dayProduct.getEndDate(), "subscribe", mainHandler,
                            dayProduct.getDplTitle());
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            break;
        case R.id.sgdGuessLikeBtn:// 喜欢按钮
            // 判断是否登录
            if (AccountManager.getInstance().isLoggedIn()) {
                // The like button reads liked rather than the button text. The success branches
                // then flip liked and the icon.
                if (liked) { // 取消喜欢
                    new CollectRequest(SubscribeGuessDetailActivity.this, mainHandler)
                            .requestCollect(
                                    true,
                                    dayProductDetailList.getProductInfoItems().get(0).getId(),
                                    true, 0, 0, MSG_UNLIKE_SUCCESS, MSG_UNLIKE_FAILED);
                } else {// 添加喜欢
                    new CollectRequest(SubscribeGuessDetailActivity.this, mainHandler)
                            .requestCollect(
                                    true,
                                    dayProductDetailList.getProductInfoItems().get(0).getId(),
                                    true, 1, 0, MSG_LIKE_SUCCESS, MSG_LIKE_FAILED);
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

    // 正在竞猜提交开奖价格
    void requestPriceGuess(float temp) {
        // Builds a guess submission and posts it to ReqDayGuessForecastPage. The submission holds
        // the first loaded item carrying the price temp, plus the current user with device id,
        // model, platform and OS version, serialized to JSON. GuessSubmitParser receives the same
        // item and price for the reply.
        final String url = ApiUrls.buildTokenApiUrl(this, "ReqDayGuessForecastPage", "");
        JSONObject jsonObject = new JSONObject();
        GuessDataXmlConfig guess = new GuessDataXmlConfig();
        ArrayList<DayProductDetailXmlConfig> guessItems = new ArrayList<DayProductDetailXmlConfig>();
        DayProductDetailXmlConfig guessItem;
        guessItem = dayProductDetailList.getProductInfoItems().get(0);
        // Writes the guessed price onto the item object returned by get(0) before serialization.
        guessItem.setPrice(temp);
        guessItems.add(guessItem);
        guess.setProductInfoItems(guessItems);
        ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();
        UserXmlConfig user = AccountManager.getInstance().getCurrentUser();
        user.setPassword("123");
        user.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
        user.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
        user.setOs(HmApplication.getHmApplication().getPlatform());
        user.setOsVer(HmApplication.getHmApplication().getOsVersion());
        users.add(user);
        guess.setUsers(users);
        // ObjectSerializer fills jsonObject from guess. The request body is this JSON converted to
        // bytes in the platform default charset.
        ObjectSerializer.serializeTo(jsonObject, guess);
        System.out.println("===请求JSON=" + jsonObject);

        // 解析器
        final GuessSubmitParser parser = new GuessSubmitParser(this, guessItem, temp);

        // 忽略回调
        final GuessDetailIgnoreCallback callback = new GuessDetailIgnoreCallback(this);

        ApiRequest.postData(this, url, jsonObject.toString().getBytes(), NetSettings.DEFAULT,
                callback, null, parser, null);
    }

    /**
     * Posts a one-condition query, ID = productId, to ReqProductDayInfoNewPage with
     * ProductInfoParser for the reply. The page continues when MainHandler receives
     * MSG_PRODUCT_LOADED or MSG_LOAD_FAILED, the two branches that dismiss the progress dialog.
     */
    private void loadProduct(int productId) {

        final String url = ApiUrls.buildTokenApiUrl(this, "ReqProductDayInfoNewPage", "");
        JSONObject jsonObject = new JSONObject();

        QueryDataXmlConfig requestData = new QueryDataXmlConfig();
        ArrayList<QueryXmlConfig> queryItems = new ArrayList<QueryXmlConfig>();
        QueryXmlConfig queryItem = new QueryXmlConfig();
        // Example: productId 42 gives one query item with a left bracket, field ID, operator = and
        // value "42".
        queryItem.setLeftBrackets(true);
        queryItem.setFieldName("ID");
        queryItem.setOperator("=");
        queryItem.setFieldValue(String.valueOf(productId));
        queryItems.add(queryItem);
        requestData.setQueryItems(queryItems);

        ObjectSerializer.serializeTo(jsonObject, requestData);

        // 解析器
        final ProductInfoParser parser = new ProductInfoParser(this);

        // 忽略回调
        final ProductInfoIgnoreCallback callback = new ProductInfoIgnoreCallback(this);

        ApiRequest.postData(this, url, jsonObject.toString().getBytes(), NetSettings.DEFAULT,
                callback, null, parser, null);
    }

    /**
     * 
     * 〈一句话功能简述〉: 主业务处理
     */
    class MainHandler extends Handler {
        /**
         * Built with no Looper argument in onCreate, so it runs on the main thread and each branch
         * may touch views directly.
         */
        final SubscribeGuessDetailActivity activity = SubscribeGuessDetailActivity.this;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Branches read strings from this bundle, and the keys depend on the sender: message,
            // extDate, extData or userGuessPrice.
            Bundle bundle = msg.getData();
            Intent intent = new Intent();
            String extData = "";
            switch (msg.what) {
            case MSG_LOAD_FAILED:// ProductInfoParser could not read the reply
                // Dismisses the dialog but leaves loadingLayout visible, so the page keeps its
                // loading look.
                progressDialog.dismiss();
                Toast.makeText(activity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                break;
            case MSG_PRODUCT_LOADED:// 竞猜商品加载完成
                // 有图片竞猜商品
                if (dayProductDetailList != null
                        && dayProductDetailList.getProductInfoItems().size() > 0) {
                    // 每个商品的参考价格提示ID
                    guessTipCount = dayProductDetailList.getProductInfoItems().get(0)
                            .getDplGuessTipCount();
                    // 动态设置页面背景色
                    if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 1) {
                        setBackgroundColor(R.color.color_guess_1);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 2) {
                        setBackgroundColor(R.color.color_guess_2);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 3) {
                        setBackgroundColor(R.color.color_guess_3);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 4) {
                        setBackgroundColor(R.color.color_guess_4);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 5) {
                        setBackgroundColor(R.color.color_guess_5);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 6) {
                        setBackgroundColor(R.color.color_guess_6);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 7) {
                        setBackgroundColor(R.color.color_guess_7);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 8) {
                        setBackgroundColor(R.color.color_guess_8);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 9) {
                        setBackgroundColor(R.color.color_guess_9);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 10) {
                        setBackgroundColor(R.color.color_guess_10);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 11) {
                        setBackgroundColor(R.color.color_guess_11);
                    } else if (dayProductDetailList.getProductInfoItems().get(0).getInColor() == 12) {
                        setBackgroundColor(R.color.color_guess_12);
                    }
                    guessTimeText.setDayProductDetail(dayProductDetailList.getProductInfoItems()
                            .get(0));
                    // 加载最新竞猜时间结束
                    guessTimeText.setStartTime(dayProductDetailList.getProductInfoItems().get(0)
                            .getBeginDate().getTime());
                    guessTimeText.setEndTime(dayProductDetailList.getProductInfoItems().get(0)
                            .getEndDate().getTime());
                    // 加载商品喜欢数
                    if (AccountManager.getInstance().isLoggedIn()) {// 带user_name
                                                                    // and
                                                                    // access_token
                        new CollectRequest(SubscribeGuessDetailActivity.this,
                                SubscribeGuessDetailActivity.this.mainHandler).requestCollect(false,
                                dayProductDetailList.getProductInfoItems().get(0).getId(), true, 2,
                                0, MSG_LIKE_STATE_LOADED, MSG_LIKE_STATE_FAILED);
                        // 用户是否喜欢此商品
                        new CollectRequest(SubscribeGuessDetailActivity.this,
                                SubscribeGuessDetailActivity.this.mainHandler).requestCollect(false,
                                dayProductDetailList.getProductInfoItems().get(0).getId(), true, 2,
                                1, MSG_USER_LIKE_LOADED, MSG_USER_LIKE_FAILED);
                    } else {// 不带user_name and access_token
                        new CollectRequest(SubscribeGuessDetailActivity.this,
                                SubscribeGuessDetailActivity.this.mainHandler).requestCollect(false,
                                dayProductDetailList.getProductInfoItems().get(0).getId(), false, 2,
                                0, MSG_LIKE_STATE_LOADED, MSG_LIKE_STATE_FAILED);
                    }
                    // 设置点击出价按钮或文字
                    if (hasGuessedPrice()) {
                        showReferencePrice();
                    } else {
                        // Without a stored guess mark, the button offers to fetch the reference
                        // price instead.
                        priceButton
                                .setText(getResources().getString(R.string.sgd_get_reference_price));
                    }
                    // 页面标题名称
                    mainTitleText.setText(dayProductDetailList.getProductInfoItems().get(0)
                            .getDplTitle() + "");
                    // 页面副标题名称
                    subTitleText.setText(dayProductDetailList.getProductInfoItems().get(0)
                            .getDplSubTitle()
                            + "");
                    int dpiCount = dayProductDetailList.getProductInfoItems().get(0).getDplSucessCount();// 商品种类总数
                    int totalCount = dayProductDetailList.getProductInfoItems().get(0).getCount();// 商品总件数
                    guessTimeText.setDayProductDetail(dayProductDetailList.getProductInfoItems()
                            .get(0));
                    // 计时器 开始时间戳
                    guessTimeClock.setStartTime(dayProductDetailList.getProductInfoItems().get(0)
                            .getBeginDate().getTime());
                    // 计时器 结束时间戳
                    guessTimeClock.setEndTime(dayProductDetailList.getProductInfoItems().get(0)
                            .getEndDate().getTime());
                    // 获取最新商品竞猜信息
                    new GuessWinRequest(SubscribeGuessDetailActivity.this, mainHandler)
                            .requestGuessWin(dayProductDetailList.getProductInfoItems().get(0)
                                    .getId(), MSG_PRODUCT_COUNT, MSG_PRODUCT_COUNT_FAILED);
                } else {
                    // With no item, the page shows placeholder text and zeroed timers, and the
                    // later steps skip their item work.
                    mainTitleText.setText("暂无商品信息");
                    productCountText.setText("0" + "件商品");
                    // 计时器 开始时间戳
                    guessTimeClock.setStartTime(0);
                    // 计时器 结束时间戳
                    guessTimeClock.setEndTime(0);
                }
                // 显示商品图片
                if (dayProductDetailList != null
                        && dayProductDetailList.getProductInfoItems().size() > 0) {
                    // The image URL gets a size parameter from GetDisplaySize, wrapped as "?" +
                    // param + "c".
                    String heightstr = "?" + new GetDisplaySize(SubscribeGuessDetailActivity.this).getSizeParam()
                            + "c";
                    ImageLoader.getInstance().displayImage(
                            dayProductDetailList.getProductInfoItems().get(0).getFilePath()
                                    + heightstr, productImage, imageOptions, imageLoadingListener);
                }
                // 加载商品喜欢数
                if (productLikeData != null && productLikeData.getProductLikeItems().size() > 0) {
                    likeCount = productLikeData.getProductLikeItems().get(0).getProductId();
                    if (likeCount <= 999) {
                        likeCountText = likeCount + "";
                    } else if ((likeCount > 999) && (likeCount < 9999)) {
                        double b1 = new BigDecimal(likeCount / 1000.0).setScale(1,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                        likeCountText = b1 + "k";
                    } else if ((likeCount > 9999) && (likeCount < 999999)) {
                        double b1 = new BigDecimal(likeCount / 10000.0).setScale(1,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                        likeCountText = b1 + "w";
                    } else {
                        likeCountText = null;
                    }
                } else {
                    // With no like data yet, the count shows "0" until MSG_LIKE_STATE_LOADED
                    // replaces it.
                    likeCountText = "0";
                }
                loadingLayout.setVisibility(View.GONE);// 竞猜商品加载完成
                progressDialog.dismiss();
                // View sizes are read after the data is bound and are passed to createSGGuide
                // along with the mode.
                int priceButtonHeight = priceButton.getHeight(), priceButtonWidth = priceButton
                        .getWidth();
                int guessTimeLayoutHeight = guessTimeLayout.getHeight(), guessTimeLayoutWidth = guessTimeLayout
                        .getWidth();
                int guessTimeTextHeight = guessTimeText.getHeight(), guessTimeTextWidth = guessTimeText
                        .getWidth();
                // Without an item there are no dates, so the guide step ends here.
                if (dayProductDetailList == null
                        || dayProductDetailList.getProductInfoItems().size() == 0) {
                    break;
                }
                // Example: a sync offset of 2000 ms and device clock T give a server time of T +
                // 2000. A start 10 minutes after that gives diffStart 600, so mode 2.
                long currentDate = HmApplication.getHmApplication().getLastSyncTime()
                        + System.currentTimeMillis();// 系统当前时间加上服务器时间间隔获得当前服务器时间
                long startTime = dayProductDetailList.getProductInfoItems().get(0).getBeginDate()
                        .getTime();// 竞猜开始时间
                long endTime = dayProductDetailList.getProductInfoItems().get(0).getEndDate()
                        .getTime();
                long diffStart = (startTime - currentDate) / 1000;
                long diffEnd = (endTime - currentDate) / 1000;
                // Mode is 2 before the start, 1 while the guess runs and 3 after the end. The
                // guide dialog receives this mode.
                int mode = 0;
                if (diffStart > 0) {
                    mode = 2;
                    // 即将开始
                } else if (diffEnd > 0) {
                    mode = 1;
                    // 竞猜中
                } else {
                    // 竞猜结束
                    mode = 3;
                }
                // The guide appears unless the guess has ended or the SubscribeGuessGuidePic
                // preference is already 1.
                if (mode == 3
                        || PrefUtil.getInt(getApplicationContext(), "SubscribeGuessGuidePic", 0) == 1) {
                    // 不显示引导图

                } else {
                    GuidetipDialog guidetipDialog = new GuidetipDialog(
                            SubscribeGuessDetailActivity.this);
                    guidetipDialog.createSGGuide(priceButtonWidth, priceButtonHeight,
                            guessTimeLayoutWidth, guessTimeLayoutHeight, guessTimeTextWidth,
                            guessTimeTextHeight, scrollHandler, mode).show();
                }
                break;
            case MSG_PRODUCT_COUNT_FAILED:
                // 页面本周竞猜商品总数
                productCountText.setText(dayProductDetailList.getProductInfoItems().get(0)
                        .getCount()
                        + "件商品");
                break;
            case MSG_LIKE_STATE_LOADED:// 加载页面商品喜欢
                // extDate holds "liked|total". For example, "1|1250" sets liked, the liked icon
                // and likeCountText "1.3k". A value without "|" or with non-numeric parts throws
                // here.
                extData = bundle.getString("extDate");
                String[] likeData = new String(extData).split("\\|");
                int iniLike = Integer.parseInt(likeData[0]);
                likeCount = Integer.parseInt(likeData[1]);
                // 判断是否喜欢
                if (iniLike == 1) {// 已经喜欢
                    guessTimeText.setWantG(false);
                    guessTimeText.setText(getResources().getString(R.string.sgd_want_guessed));
                    liked = true;
                    likeIcon.setImageResource(R.drawable.guess_liked_icon);
                } else if (iniLike == 0) {// 没有喜欢
                    guessTimeText.setWantG(true);
                    guessTimeText.setText(getResources().getString(R.string.sgd_want_guess));
                    liked = false;
                    likeIcon.setImageResource(R.drawable.guess_like_icon);
                }
                // Uses the same shortening scale as MSG_PRODUCT_LOADED.
                if (likeCount <= 999) {
                    likeCountText = likeCount + "";
                } else if ((likeCount > 999) && (likeCount < 9999)) {
                    double b1 = new BigDecimal(likeCount / 1000.0).setScale(1,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    likeCountText = b1 + "k";
                } else if ((likeCount > 9999) && (likeCount < 999999)) {
                    double b1 = new BigDecimal(likeCount / 10000.0).setScale(1,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    likeCountText = b1 + "w";
                } else {
                    likeCountText = null;
                }
                break;
            case MSG_UNLIKE_SUCCESS:// 取消喜欢成功
                Logger.debug("-----------------", "" + bundle.getString("extDate"));
                guessTimeText.setWantG(true);
                Toast.makeText(SubscribeGuessDetailActivity.this, "取消喜欢成功", 1000).show();
                // msg.obj must be a Boolean. true takes the manual branch, which also cancels the
                // alarm for this product id.
                boolean isManual2 = (Boolean) msg.obj;
                String extData2 = bundle.getString("extDate");
                String[] likeData2 = new String(extData2).split("\\|");
                // Only the total after the "|" is used; the state itself is set directly to not
                // liked.
                likeCount = Integer.parseInt(likeData2[1]);
                if (likeCount <= 999) {
                    likeCountText = likeCount + "";
                } else if ((likeCount > 999) && (likeCount < 9999)) {
                    double b1 = new BigDecimal(likeCount / 1000.0).setScale(1,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    likeCountText = b1 + "k";
                } else if ((likeCount > 9999) && (likeCount < 999999)) {
                    double b1 = new BigDecimal(likeCount / 10000.0).setScale(1,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    likeCountText = b1 + "w";
                } else {
                    likeCountText = null;
                }
                liked = false;
                likeIcon.setImageResource(R.drawable.guess_like_icon);
                if (isManual2) {// 手动取消
                    DayProductDetailXmlConfig dayProduct = dayProductDetailList
                            .getProductInfoItems().get(0);
                    Logger.debug("ProductDetailActivity", "======isManual= true , UNLiked =======");
                    AlarmHelper.cancelAlarm(SubscribeGuessDetailActivity.this, dayProduct.getId());
                } else {// 自动取消
                    Logger.debug("ProductDetailActivity", "======isManual= false , UNLiked =======");
                }
                break;
            case MSG_LIKE_SUCCESS:// 喜欢成功
                guessTimeText.setWantG(false);
                Toast.makeText(SubscribeGuessDetailActivity.this, "添加喜欢成功", 1000).show();
                // When msg.obj is true, a silent alarm is scheduled with the item's id, begin and
                // end dates, and subtitle.
                boolean isManual = (Boolean) msg.obj;
                String extData3 = bundle.getString("extDate");
                String[] likeData3 = new String(extData3).split("\\|");
                likeCount = Integer.parseInt(likeData3[1]);
                if (likeCount <= 999) {
                    likeCountText = likeCount + "";
                } else if ((likeCount > 999) && (likeCount < 9999)) {
                    double b1 = new BigDecimal(likeCount / 1000.0).setScale(1,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    likeCountText = b1 + "k";
                } else if ((likeCount > 9999) && (likeCount < 999999)) {
                    double b1 = new BigDecimal(likeCount / 10000.0).setScale(1,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    likeCountText = b1 + "w";
                } else {
                    likeCountText = null;
                }
                liked = true;
                likeIcon.setImageResource(R.drawable.guess_liked_icon);
                if (isManual) {
                    Logger.debug("ProductDetailActivity", "======isManual= true , Liked =======");
                    DayProductDetailXmlConfig dayProduct = dayProductDetailList
                            .getProductInfoItems().get(0);
                    AlarmHelper.setSilentAlarm(SubscribeGuessDetailActivity.this, dayProduct.getId(),
                            dayProduct.getBeginDate(), dayProduct.getEndDate(),
                            dayProduct.getDplSubTitle());
                } else {
                    Logger.debug("ProductDetailActivity", "======isManual= false , Liked =======");
                }
                break;
            case MSG_LIKE_FAILED:// 喜欢失败
                String failMsg2 = bundle.getString("message");
                Toast.makeText(SubscribeGuessDetailActivity.this, "添加喜欢失败:" + failMsg2, 1000).show();
                break;
            case MSG_TO_GUESS:// 进入竞猜
                // The phase flags are rewritten as a set so onClick sees exactly one active phase.
                // This phase opens the price input on click.
                finishedGuess = true;
                wantGuess = false;
                winnersList = false;
                guessEnded = true;
                distanceIcon.setVisibility(View.VISIBLE);
                distanceIcon.setImageResource(R.drawable.sgd_finish_guess_icon);
                // peopleCountValue comes from the last MSG_PRODUCT_COUNT and is the empty string
                // until that reply arrives.
                peopleCountText.setText(peopleCountValue
                        + getResources().getString(R.string.sgd_want_guess_finish));
                break;
            case MSG_GUESS_WANT:// 即将开始
                finishedGuess = false;
                wantGuess = true;
                winnersList = false;
                guessEnded = false;
                distanceIcon.setVisibility(View.VISIBLE);
                distanceIcon.setImageResource(R.drawable.sgd_start_guess_icon);
                // In the upcoming phase, the like total is shown instead of the guess count.
                peopleCountText.setText(likeCountText
                        + getResources().getString(R.string.sgd_want_guess_num));
                break;
            case MSG_WINNERS_LIST:// 查看中奖名单
                guessEnded = true;
                finishedGuess = false;
                wantGuess = false;
                winnersList = true;
                // The distance icon is hidden only in the winners phase.
                distanceIcon.setVisibility(View.GONE);
                peopleCountText.setText(peopleCountValue
                        + getResources().getString(R.string.sgd_want_guess_finish));
                if (dayProductDetailList != null) {
                    // The final price is shown after the sgd_guess_price label with a ￥ sign, and
                    // only when the item's price is non-zero.
                    if (dayProductDetailList != null
                            && dayProductDetailList.getProductInfoItems().size() > 0
                            && dayProductDetailList.getProductInfoItems().get(0).getPrice() != 0) {
                        priceButton.setText(getResources().getString(R.string.sgd_guess_price)
                                + "￥"
                                + dayProductDetailList.getProductInfoItems().get(0).getPrice());
                    }
                }
                break;
            case MSG_GUESS_SUBMITTED:// 提示并设置开奖提醒
                Toast.makeText(SubscribeGuessDetailActivity.this,
                        bundle.getString("message"), 1000).show();
                // On success, a reward alarm is scheduled for the item's id, dates and history
                // title.
                DayProductDetailXmlConfig dayProduct = dayProductDetailList.getProductInfoItems()
                        .get(0);
                AlarmHelper.setRewardAlarm(SubscribeGuessDetailActivity.this, dayProduct.getId(),
                        dayProduct.getBeginDate(), dayProduct.getEndDate(),
                        dayProduct.getDplHisTitle());
                break;
            case MSG_GUESS_SUBMIT_FAILED:// 参与竞猜失败
                DayProductDetailXmlConfig dayProduct14 = dayProductDetailList
                        .getProductInfoItems().get(0);
                // The failure path also schedules the reward alarm and stores the price locally.
                // That stored value makes later clicks show guess_price_already.
                AlarmHelper.setRewardAlarm(SubscribeGuessDetailActivity.this, dayProduct14.getId(),
                        dayProduct14.getBeginDate(), dayProduct14.getEndDate(),
                        dayProduct14.getDplHisTitle());
                // 出价保存到本地
                extData = bundle.getString("extDate");
                // The price is stored only when extDate parses to a non-zero float, such as
                // "12.5". "0" or an empty value stores nothing, and a non-numeric value throws.
                if (extData != null && !extData.equals("") && Float.parseFloat(extData) != 0) {
                    PrefUtil.putString(SubscribeGuessDetailActivity.this,
                            String.valueOf(dayProductDetailList.getProductInfoItems().get(0).getId()),
                            String.valueOf(extData));
                }
                Toast.makeText(SubscribeGuessDetailActivity.this,
                        "参与竞猜失败:" + bundle.getString("message"), 1000).show();
                break;
            case 25:
                // Code 25 shows the item's price after the sgd_guess_price label, without the ￥
                // sign that MSG_WINNERS_LIST adds.
                priceButton.setText(getResources().getString(R.string.sgd_guess_price)
                        + dayProductDetailList.getProductInfoItems().get(0).getPrice());
                break;
            case MSG_CONFIRM_GUESS_PRICE:// 点击提交下一步
                Logger.debug("", "userGuessPriceuserGuessPriceuserGuessPrice=="
                        + bundle.getString("userGuessPrice"));
                // Example: "12.50" appears as ￥12.5 in the confirm text, because float formatting
                // drops the trailing zero.
                userGuessPrice = bundle.getString("userGuessPrice");
                // The two tasks are passed in the same order as the ok and cancel labels.
                DialogHelper.showDialog(
                        SubscribeGuessDetailActivity.this,
                        getResources().getString(R.string.ok),
                        getResources().getString(R.string.cancel),
                        "",
                        getResources().getString(R.string.verf_guess_price) + "￥"
                                + Float.parseFloat(userGuessPrice),
                        new GuessSubmitRetryTask(this), new GuessNoopTask(this));
                break;
            case MSG_PRODUCT_COUNT:
                // A non-empty message selects the sgd_product_num resource suffix; otherwise a
                // fixed suffix is used.
                if (bundle.getString("message") != null && !bundle.getString("message").equals("")) {
                    // 页面本周竞猜商品总数
                    productCountText.setText(dayProductDetailList.getProductInfoItems().get(0)
                            .getCount()
                            + getResources().getString(R.string.sgd_product_num));
                } else {
                    // 页面本周竞猜商品总数
                    productCountText.setText(dayProductDetailList.getProductInfoItems().get(0)
                            .getCount()
                            + "件商品");
                }
                // This branch reads the bundle key extData, while the like branches read extDate.
                // The count uses the like-count scale, so 2300 gives "2.3k", and counts outside
                // those ranges leave countText null. A non-numeric value throws in parseInt.
                if (bundle.getString("extData") != null && !bundle.getString("extData").equals("")) {
                    int sureCount = Integer.parseInt(bundle.getString("extData"));
                    int dpbTouzhu = sureCount;
                    String countText = null;
                    if (dpbTouzhu <= 999) {
                        countText = sureCount + "";
                    } else if ((dpbTouzhu > 999) && (dpbTouzhu < 9999)) {
                        double b1 = new BigDecimal(dpbTouzhu / 1000.0).setScale(1,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                        countText = b1 + "k";
                    } else if ((dpbTouzhu > 9999) && (dpbTouzhu < 999999)) {
                        double b1 = new BigDecimal(dpbTouzhu / 10000.0).setScale(1,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                        countText = b1 + "w";
                    }
                    peopleCountValue = countText;
                } else {
                    peopleCountValue = "0";
                }
                break;
            case MSG_CHECK_CLICK_PRODUCT:
                boolean temp = bundle.getBoolean(IS_CLICK_KEY);
                Logger.debug("--------", "--------BUNDLER_CHECK_CLICK_PRODUCT----temp---" + temp);
                if (temp) { // 显示参考价
                    showReferencePrice();
                } else { // 获取参考价
                    priceButton.setText(getResources().getString(R.string.sgd_get_reference_price));
                }
                break;
            case 304: // 登录绑定成功
                String text = bundle.getString("message");
                ToastUtil.showShareSuccessToast(SubscribeGuessDetailActivity.this, text);
                break;
            case 305:// 登录绑定失败或者取消获取用户信息
                Toast.makeText(getApplicationContext(), bundle.getString("message"),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with initSDK in onCreate.
        ShareSDK.stopSDK(this);// 魔方分享
        super.onDestroy();
    }

    /**
     * 
     * 〈一句话功能简述〉: 查看本地是否猜过价格
     */
    class GuessClickCheckTask extends SerialTaskExecutor.RemovableTask {
        @Override
        public void run() {
            // Runs on the serial executor from onResume. Only the boolean result is posted to
            // mainHandler, whose MSG_CHECK_CLICK_PRODUCT branch updates priceButton.
            boolean tempTag = hasGuessedPrice();

            // 发送消息
            final Message msg = new Message();
            final Bundle bundle = new Bundle();
            msg.what = MSG_CHECK_CLICK_PRODUCT;
            bundle.putBoolean(IS_CLICK_KEY, tempTag);
            msg.setData(bundle);
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * 
     * 〈一句话功能简述〉: 查看数据库中是否含有是否点击过出价按钮
     */
    private boolean hasGuessedPrice() {
        // Scans every get_guess_price_mark row with dpid >= 0 and returns true if any dpid equals
        // the loaded item's id. With no loaded item it returns false.
        boolean temp = false;
        SQLiteDatabase db = HmAppDbHelper.getInstance(this).getReadableDb();

        Cursor cursor = db.query("get_guess_price_mark", new String[] { // 字段列表
                "userId", //
                "dpid" }, //
                "dpid>=?", // where
                new String[] { "0" }, // where参数
                null, null, null);

        while (cursor.moveToNext()) {
            int databaseId = cursor.getInt(cursor.getColumnIndex("dpid"));
            if (dayProductDetailList != null
                    && dayProductDetailList.getProductInfoItems().size() > 0
                    && databaseId == dayProductDetailList.getProductInfoItems().get(0).getId()) { // 同一件商品
                temp = true;
            }
        }
        cursor.close();
        db.close();
        return temp;
    }

    /**
     * 
     * 〈一句话功能简述〉: 查看价格即按钮设置为参考价
     */
    private void showReferencePrice() {
        // Whole-number mode drops everything from the first "." onwards, so bounds "99.80" and
        // "128.50" give "￥99-128". Other modes keep the bounds exactly as returned.
        if (guessTipCount == 1) {
            // 范围取整数部分
            String lowPriceTip = ActivityNavigator.getLowerPriceText(dayProductDetailList
                    .getProductInfoItems().get(0));
            String highPriceTip = ActivityNavigator.getUpperPriceText(dayProductDetailList
                    .getProductInfoItems().get(0));
            String showPriceTip = "￥" + lowPriceTip.split("\\.")[0] + "-"
                    + highPriceTip.split("\\.")[0];
            // Passed to GuessPriceInput when the guess input opens.
            priceText = showPriceTip;
            // The label is grey #7f7f7f and the range pink #FF3399, built from HTML font tags.
            Spanned htmlText = Html
                    .fromHtml("<font color='#7f7f7f'>"
                            + getResources().getString(R.string.sgd_price_reference)
                            + "</font><font color='#FF3399'>" + showPriceTip + "</font>");
            // Ranges longer than 17 characters switch the button to fontsize_xxs.
            if (showPriceTip.length() > 17) {
                priceButton.setTextSize(getResources().getDimension(R.dimen.fontsize_xxs));
            }
            priceButton.setText(htmlText);
        } else {
            String showPriceTip = "￥"
                    + ActivityNavigator.getLowerPriceText(dayProductDetailList.getProductInfoItems()
                            .get(0))
                    + "-"
                    + ActivityNavigator.getUpperPriceText(dayProductDetailList.getProductInfoItems()
                            .get(0));
            priceText = showPriceTip;
            // 设置参考价部分颜色
            Spanned htmlText = Html
                    .fromHtml("<font color='#7f7f7f'>"
                            + getResources().getString(R.string.sgd_price_reference)
                            + "</font><font color='#FF3399'>" + showPriceTip + "</font>");
            if (showPriceTip.length() > 17) {
                priceButton.setTextSize(getResources().getDimension(R.dimen.fontsize_xxs));
            }
            priceButton.setText(htmlText);
        }
    }

    /**
     * 
     * 〈一句话功能简述〉: 动态设置背景图
     */
    private void setBackgroundColor(int index) {
        // index is a colour resource id, not a number from 1 to 12. The same resource backs both
        // the title bar and the page background.
        titleBar.setBackgroundResource(index);
        backgroundLayout.setBackgroundResource(index);
    }

    /**
     * 
     * 〈一句话功能简述〉: 动态设置喜欢按钮背景色图
     */
    private void setLikeBackground(int index) {
        // Indexes 1 to 12 pick one drawable that both the like and share buttons receive. Any
        // other index changes nothing.
        switch (index) {
        case 1:
            likeButton.setBackgroundResource(R.drawable.like_01);
            shareButton.setBackgroundResource(R.drawable.like_01);
            break;
        case 2:
            likeButton.setBackgroundResource(R.drawable.like_02);
            shareButton.setBackgroundResource(R.drawable.like_02);
            break;
        case 3:
            likeButton.setBackgroundResource(R.drawable.likebg_03);
            shareButton.setBackgroundResource(R.drawable.likebg_03);
            break;
        case 4:
            likeButton.setBackgroundResource(R.drawable.likebg_04);
            shareButton.setBackgroundResource(R.drawable.likebg_04);
            break;
        case 5:
            likeButton.setBackgroundResource(R.drawable.likebg_05);
            shareButton.setBackgroundResource(R.drawable.likebg_05);
            break;
        case 6:
            likeButton.setBackgroundResource(R.drawable.likebg_06);
            shareButton.setBackgroundResource(R.drawable.likebg_06);
            break;
        case 7:
            likeButton.setBackgroundResource(R.drawable.likebg_07);
            shareButton.setBackgroundResource(R.drawable.likebg_07);
            break;
        case 8:
            likeButton.setBackgroundResource(R.drawable.likebg_08);
            shareButton.setBackgroundResource(R.drawable.likebg_08);
            break;
        case 9:
            likeButton.setBackgroundResource(R.drawable.likebg_09);
            shareButton.setBackgroundResource(R.drawable.likebg_09);
            break;
        case 10:
            likeButton.setBackgroundResource(R.drawable.likebg_10);
            shareButton.setBackgroundResource(R.drawable.likebg_10);
            break;
        case 11:
            likeButton.setBackgroundResource(R.drawable.likebg_11);
            shareButton.setBackgroundResource(R.drawable.likebg_11);
            break;
        case 12:
            likeButton.setBackgroundResource(R.drawable.likebg_12);
            shareButton.setBackgroundResource(R.drawable.likebg_12);
            break;
        default:
            break;
        }
    }

    /**
     * 
     * 〈一句话功能简述〉:format成string类型时间
     * @param st
     */
    private String formatDate(Date st) {
        // Formats with the shared DATE_FORMAT pattern and returns null if formatting throws.
        String strDate = null;
        try {
            strDate = DATE_FORMAT.format(st);
        } catch (Exception e) {
            strDate = null;
        }
        return strDate;
    }

    /**
     * 
     * 〈一句话功能简述〉: 引导图的页面滚动处理
     */
    class ScrollHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first, then the scroll codes from the guide dialog are acted
            // on.
            super.dispatchMessage(msg);
            switch (msg.what) {
            case MSG_FULL_SCROLL:// 滑动到底部
                // 130 is View.FOCUS_DOWN, so this scrolls to the bottom.
                scrollView.fullScroll(130);
                break;
            case MSG_SCROLL_TO_GUESS:// 滑动到竞猜按钮
                // Sets the scroll position to the view's height minus the measured height of the
                // guess-time block.
                int pos = scrollView.getHeight() - guessTimeLayout.getMeasuredHeight();
                scrollView.scrollTo(0, pos);
                break;
            default:
                break;
            }
        }
    }

}
