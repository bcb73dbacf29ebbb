/*
 * Shows a URL from the intent in a WebView, with back, forward and refresh buttons whose enabled
 * state and icons follow the page history. Link clicks are intercepted: app-scheme links go to
 * HmRequestAction, Tmall and Taobao links are dropped, and the rest load in the same view. When a
 * product is passed in, the activity leaves normal mode and takes a click-event name, title and
 * product id from the product and its end time. MessageHandler shows a reward toast, and
 * GuessPriceMarkTask writes a user and product id into the local SQLCipher database.
 */
package com.lorvero.hm.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.SerialTaskExecutor;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.HmRequestAction;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sqlcipher.database.SQLiteDatabase;

public class WebBrowserActivity extends TitleFragmentActivity implements View.OnClickListener {

	private static final String LOG_TAG = "<<<<<<<WebBrowserActivity";
	private LinearLayout goBackLayout;
	private LinearLayout goForwardLayout;
	LinearLayout refreshLayout;

	private ImageView goBackImage;
	private ImageView goForwardImage;
	ImageView refreshImage;

	private WebView webView;
	ProgressBar progressBar;
	private String currentUrl;
	private boolean pageLoadingFlag = false;
	private DayProductDetailXmlConfig dayProduct;
	Date endDate;
	String title;
	int unusedCounter = 0;
	MessageHandler messageHandler;// 消息处理器
	String clickEvent = null;

	private static final int MSG_UNUSED_1 = 1;
	int productId = 0;

	private static final int MSG_REWARD = 12;
	private static final int MSG_UNUSED_11 = 11;

	private static final String TMALL_SCHEME = "tmall://";

	private static final String TAOBAO_SCHEME = "taobao://";

	/**
	 * False once a product extra is present; it can also be set from outside through
	 * setNormalMode.
	 */
	boolean normalMode = true;
    /**
     * When false, app-scheme links are no longer handed to HmRequestAction and load like any other
     * link.
     */
    private boolean hmProtocolEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_browser);
		messageHandler = new MessageHandler();
		titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		goBackLayout = (LinearLayout) findViewById(R.id.goBackBtn);
		goForwardLayout = (LinearLayout) findViewById(R.id.goForwardBtn);
		refreshLayout = (LinearLayout) findViewById(R.id.refreshBtn);
		goBackImage = (ImageView) findViewById(R.id.gobackimg);
		goForwardImage = (ImageView) findViewById(R.id.goforwardimg);
		refreshImage = (ImageView) findViewById(R.id.refreshimg);
		progressBar = (ProgressBar) findViewById(R.id.webProgress);

		webView = (WebView) findViewById(R.id.webBrowserShow);
		initWebView();

		goBackLayout.setOnClickListener(this);
		goForwardLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);


		// A product extra switches on product mode; without one, only the URL is shown.
		if (getIntent().getSerializableExtra("com.lorvero.hm.intent.extra.product") != null) {
            normalMode = false;
			dayProduct = (DayProductDetailXmlConfig) getIntent().getSerializableExtra("com.lorvero.hm.intent.extra.product");
			endDate = dayProduct.getEndDate();
			long endTime = dayProduct.getEndDate().getTime();

			// Current time is the local clock plus the application's last sync value, used as an
			// offset; remainingSeconds is the gap to the end time, so an end 90,000 ms ahead gives
			// 90.
			long currentTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
			long remainingSeconds = (endTime - currentTime) / 1000;

			Date currentDate = new Date();

			// Formatting and then parsing with yyyy-MM-dd cuts the end time to midnight of its day
			// in the default time zone.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = formatter.parse(formatter.format(new Date(
						endTime)));

				// True when that midnight has already passed, so the end falls today or earlier.
				boolean isClick = date.before(currentDate);

				// Only a product still running gets a click event: ending later today gives
				// click_pic_tomorrow, ending on a later day gives click_pic_todaye, and any
				// dateType extra overrides both with click_pic_subscribe. An expired product
				// leaves clickEvent null.
				if (remainingSeconds > 0) {

					if (isClick) {
						clickEvent = "click_pic_tomorrow";
					} else {
						clickEvent = "click_pic_todaye";

					}

					if (getIntent().getStringExtra("dateType")!=null) {
							clickEvent = "click_pic_subscribe";
					}

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			title = dayProduct.getDplTitle();

            productId   = dayProduct.getId();
        }
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// JavaScript, zoom and DOM storage are enabled for the loaded pages.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		String url = getIntent().getStringExtra("com.lorvero.hm.intent.extra.WEB_BROWSER_URL");

		webView.loadUrl(url);

		Logger.debug(LOG_TAG, "<<<<<<<  url = " + url);
		webView.setWebViewClient(new BrowserViewClient());
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug(LOG_TAG, "<<<<<<<  onResume , url = " + webView.getUrl());
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.debug(LOG_TAG, "<<<<<<<  onPause , url = " + webView.getUrl());
	}

	class MessageHandler extends Handler {

		/**
		 * Handles MSG_REWARD after normal dispatch, reading the credit amount from the bundle key
		 * "message"; other codes do nothing.
		 */
		@Override
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);

			Bundle data = msg.getData();

			switch (msg.what) {

			case MSG_REWARD:

				Toast.makeText(
						WebBrowserActivity.this,
						"有付出有收获，点图看价赏您" + data.getString("message") + "积分",
						1000).show();

				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goBackBtn:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.refreshBtn:
			webView.reload();
			break;
		case R.id.goForwardBtn:
			if (webView.canGoForward()) {
				webView.goForward();
			}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled: it steps back in page history or closes the
		// screen, and is consumed either way; held repeats and other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Routes every link click and keeps the navigation buttons in step with the history.
	 */
	class BrowserViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug(LOG_TAG, "<<<<<<< shouldOverrideUrlLoading url = " + url);

			// An app-scheme link is turned into an action string, and when HmRequestAction handles
			// it the WebView navigates nowhere.
			if (hmProtocolEnabled && ApiUrls.isHmScheme(url)) {
				String action = ApiUrls.buildActionUrl(url);
				Logger.debug(LOG_TAG, "<<<<<<<  isDoHmProtocol = " + true + ", action = " + action);
				boolean isMatch = HmRequestAction.performAction(WebBrowserActivity.this, action);

				if (isMatch) {
					return true;
				}
			}

			// tmall/taobao links are not loaded in this view
			if (!isShopUrl(url)) {
				// Other links are loaded here by hand and remembered in currentUrl; onPageStarted
				// sets the button states again once the load begins.
				currentUrl = url;
				view.loadUrl(url);

				goBackLayout.setEnabled(webView.canGoBack());

				if (webView.canGoBack()) {
					goBackImage
							.setImageResource(R.drawable.mini_webview_back);
				} else {
					goBackImage
							.setImageResource(R.drawable.mini_webview_back_disable);
				}

				goForwardLayout.setEnabled(webView.canGoForward());

				if (webView.canGoForward()) {
					goForwardImage
							.setImageResource(R.drawable.mini_webview_forward);
				} else {
					goForwardImage
							.setImageResource(R.drawable.mini_webview_forward_disable);
				}
			}

			// Returning true in every case means the WebView never follows a link on its own, so a
			// shop link skipped above is simply dropped.
			return true;
		}

        @Override
		public void onPageFinished(WebView view, String url) {
			if (webView.canGoBack()) {
				goBackImage.setImageResource(R.drawable.mini_webview_back);
			} else {
				goBackImage
						.setImageResource(R.drawable.mini_webview_back_disable);
			}

			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			goBackLayout.setEnabled(webView.canGoBack());

			if (webView.canGoBack()) {
				goBackImage.setImageResource(R.drawable.mini_webview_back);
			} else {
				goBackImage
						.setImageResource(R.drawable.mini_webview_back_disable);
			}

			goForwardLayout.setEnabled(webView.canGoForward());

			if (webView.canGoForward()) {
				goForwardImage
						.setImageResource(R.drawable.mini_webview_forward);
			} else {
				goForwardImage
						.setImageResource(R.drawable.mini_webview_forward_disable);
			}

		}

	}

	/**
	 * Built with the field initializers, so it exists before initWebView hands it to the WebView.
	 */
	WebChromeClient chromeClient = new WebBrowserChromeClient(this);

	public boolean isNormalMode() {
		return normalMode;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result, whatever its code, reloads the current page.
		if (webView != null) {
			webView.reload();
		}
	}

	Handler uiHandler = new WebBrowserHandler(this);

    public boolean isHmProtocolEnabled() {
        return hmProtocolEnabled;
    }

    public void setHmProtocolEnabled(boolean hmProtocolEnabled) {
        this.hmProtocolEnabled = hmProtocolEnabled;
    }

    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
    }

    private boolean isShopUrl(String url) {
        return !TextUtils.isEmpty(url)&&(url.toLowerCase().contains(TMALL_SCHEME) || url.toLowerCase().contains(TAOBAO_SCHEME));
    }

	/**
	 * Queued task that inserts one get_guess_price_mark row holding the user id (left out when
	 * nobody is logged in) and the productId extra (0 when absent), then closes the database
	 * handle it opened.
	 */
	class GuessPriceMarkTask extends SerialTaskExecutor.QueuedTask {
		@Override
		public void run() {
			ContentValues values = new ContentValues();

            final SQLiteDatabase database = HmAppDbHelper.getInstance(WebBrowserActivity.this).getWritableDb();
			if (AccountManager.getInstance().getCurrentUser() !=null) {
				values.put("userId", AccountManager.getInstance().getCurrentUser().getId());
			}

			int dpid = getIntent().getIntExtra("com.lorvero.hm.intent.extra.productId",0);
			values.put("dpid", dpid);
			database.insert("get_guess_price_mark", null, values);

            database.close();

		}

	}
}
