/*
 * Runs a prize-wheel screen. It reads the lottery type, key, shop id and shop name from the
 * launching intent, then loads the prize list through a CallbackDataLoader; LotteryHandler builds
 * the wheel from the prize names on MSG_DATA_COMPLETE. Tapping the wheel posts a lottery request
 * and starts the spin, and MSG_LOTTERY_RESULT stops the wheel on the slot whose id matches the
 * returned id. When the wheel reports through onFail, showResultDialog shows either a win dialog
 * or a not-won dialog. lotteryList must be filled before either handler message or any spin result
 * is handled, because all of them index it directly.
 */
package com.lorvero.hm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.LotteryByTypeRequest;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.view.GuessResultListener;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.LotteryWheelView;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.ProductLotteryDateXmlConfig;
import com.lorvero.hm.xml.ProductLotteryXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public class LotteryActivity extends TitleFragmentActivity implements
		View.OnClickListener, GuessResultListener {
	private static final String TAG = "LotteryActivity";
	/**
	 * Message codes dispatched in LotteryHandler.handleMessage.
	 */
	private static final int MSG_LOTTERY_RESULT = 0x10;
	private static final int MSG_DATA_COMPLETE = 0x20;
	/**
	 * Bundle key under which the server's prize id arrives, as a string, in a MSG_LOTTERY_RESULT
	 * message.
	 */
	private static final String RESULT_INFO_KEY = "lottery_result_info";
	UserXmlConfig userConfig;
	private LotteryWheelView wheelView;
	private ImageLoader imageLoader;
	private String[] emptyLabels;
	LotteryHandler handler;
	private String[] prizeNames;
	private CallbackDataLoader<ProductLotteryXmlConfig> dataLoader;
	/**
	 * Slot i of the wheel shows item i of this list, because prizeNames is built in list order;
	 * onFail and MSG_LOTTERY_RESULT rely on this.
	 */
	List<ProductLotteryXmlConfig> lotteryList;
	/**
	 * -1 is the default when the intent extra is absent; onViewsCreated finishes if either this or
	 * lotteryKey stays -1.
	 */
	private int lotteryType = -1;
	private int lotteryKey = -1;
	private int shopId;
	String shopName;
	private HmProgressDialog progressDialog;

	/**
	 * Allows one spin per screen: it is cleared once the wheel starts, and nothing here sets it
	 * back to true.
	 */
	private boolean spinReady = true;

	private Dialog resultDialog;
	String prizeText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "============ onCreate  !!!");
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.fragment_lottery_view);
	}

	@Override
	public void onViewsCreated() {
		Logger.debug(TAG, "============initView  !!!");
		findViewById(R.id.btn_game_rule).setOnClickListener(this);
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, 8);
		setTitle(this.getString(R.string.lottery_title));
		if (getIntent() == null) {
			Logger.verbose(TAG, "===============Illegal access !!!");
			finish();
		}
		userConfig = AccountManager.getInstance().getCurrentUser();
		if (userConfig == null) {
			Toast.makeText(getBaseContext(),
					"", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		progressDialog =new HmProgressDialog(LotteryActivity.this);
		progressDialog.show();
		imageLoader = ImageLoader.getInstance();
		lotteryType = getIntent().getIntExtra("lotteryType", -1);
		lotteryKey = getIntent().getIntExtra("extDate", -1);
		shopId = getIntent().getIntExtra("shopId", -1);
		shopName = getIntent().getStringExtra("shopName");
		Logger.debug(TAG, "===============type= " + lotteryType + ""
				+ lotteryKey);
		if (lotteryType == -1 || lotteryKey == -1) {
			Logger.verbose(TAG, "===============Illegal access !!!");
			finish();
		}
		handler = new LotteryHandler();
		// On first creation the loader is built with dataCallback. An existing loader is reset and
		// reloaded only when its load state is 0.
		if (dataLoader == null) {
			Logger.debug(TAG, "data is null , get data");
			dataLoader = new CallbackDataLoader<ProductLotteryXmlConfig>(this,
					new LotteryByTypeRequest(this, null, lotteryType), null,
					dataCallback);
		} else {
			if (dataLoader.getLoadState() == 0) {
				dataLoader.reset();
				dataLoader.load(0);
			}
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so this callback already exists
	 * when onViewsCreated passes it to the loader.
	 */
	DataCallback<ProductLotteryXmlConfig> dataCallback = new LotteryDataCallback(
			this);

	/**
	 * Created in onViewsCreated on the UI thread, so the no-argument Handler binds to the main
	 * looper and can touch views.
	 */
	class LotteryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				progressDialog.dismiss();
				break;
			case MSG_DATA_COMPLETE: {
				Logger.debug(TAG, "onDataComplete ,dataList size="
						+ lotteryList.size());
				System.out.println("=======mlistmlist=============="
						+ lotteryList.size());
				// Example: a list with names [A, B, C] gives the wheel slots 0..2 as A, B, C.
				prizeNames = new String[lotteryList.size()];
				for (int i = 0; i < lotteryList.size(); i++) {
					System.out.println("==getPicPath=="
							+ lotteryList.get(i).getPicPath());
					prizeNames[i] = lotteryList.get(i).getName();
				}
				Logger.debug(TAG, "create  LotteryWheelView ");
				wheelView = (LotteryWheelView) findViewById(R.id.lotteryView);
				wheelView.initAll(prizeNames);
				wheelView.setOnRotateListener(LotteryActivity.this);
				wheelView.setOnClickListener(LotteryActivity.this);
				// The wheel's thread is stopped again in onPause and restarted in onResume.
				wheelView.startThread();
				
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				break;
			}
			case MSG_LOTTERY_RESULT: {
				// The id arrives as text. Example: "7" gives 7, while "abc" or "-3" gives 0, and
				// so does a missing value.
				String flInfo = msg.getData().getString(RESULT_INFO_KEY);
				int flId = 0;
				if (flInfo != null) {
					try {
						flId = Integer.parseInt(flInfo);
					} catch (Exception e) {

					}
					if (flId <= 0)
						flId = 0;
				}
				// stop on the slot whose id matches the result, or the first slot
				int result = 0;
				for (int i = 0; i < lotteryList.size(); i++) {
					if (lotteryList.get(i).getId() == flId) {
						result = i;
						break;
					}
				}
				// Example: for list ids [4, 7, 9] and result "7", the wheel stops on slot 1; for
				// an id that is not in the list, it stops on slot 0.
				wheelView.stop(result);
			}
				break;

			}

		}

	}

	/**
	 * A single listener instance serves the close, bind and share buttons of the win dialog.
	 */
	private View.OnClickListener dialogClickListener = new LotteryClickListener(
			this);

	public void initTitleBar() {
		emptyLabels = new String[] { "", "", "", "", "", "" };

	}

	@Override
	public void onSucceed(int prize, String text) {

	}

	@Override
	public void onFinished() {

	}

	/**
	 * The wheel passes the index of the slot it stopped on. That slot's id decides between the win
	 * dialog and the not-won dialog.
	 */
	@Override
	public void onFail(int prize, String text) {
		prizeText = text;
		int lotteryId = lotteryList.get(prize).getId();
		showResultDialog(lotteryId, prize, text);
	}

	

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.lotteryView:
			// A second tap while spinReady is false only shows the already-played toast.
			if (spinReady) {
				// The rules button stays disabled from the first spin on.
				findViewById(R.id.btn_game_rule).setEnabled(false);
				// The request is sent before the spin starts, and its result later arrives as
				// MSG_LOTTERY_RESULT to stop the wheel. start is skipped if the wheel already
				// reports rotation enabled.
				requestLottery();
				if (!wheelView.isRotateEnabled()) {
					wheelView.start();
					spinReady = false;

				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.lottery_already),
						1000).show();
			}
			break;
		case R.id.btn_game_rule:
			ActivityNavigator.openWebBrowser(this, "");

			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug(TAG, "=======onResume==== ");
		// wheelView stays null until MSG_DATA_COMPLETE has been handled, so this guard covers a
		// resume before the data arrives.
		if (wheelView != null) {
			Logger.debug(TAG, "onResume ,lotteryView == null");
			wheelView.startThread();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (wheelView != null) {
			wheelView.stopThread();
		}
	}

	/**
	 * Builds a JSON body holding one item with the lottery key, type and current user id, wrapped
	 * in a ProductLotteryDateXmlConfig and serialized by ObjectSerializer. It then posts the body
	 * to the token-signed wLotteryPage URL, with LotteryResultCallback for the response and
	 * LotteryNoopCallback for errors.
	 */
	private void requestLottery() {
		String lotteryUrl = ApiUrls.buildTokenApiUrl(this,
				"wLotteryPage", "");

		JSONObject jo = new JSONObject();
		ProductLotteryDateXmlConfig lotteryDateConfig = new ProductLotteryDateXmlConfig();
		ProductLotteryXmlConfig beanInfoConfig = new ProductLotteryXmlConfig();
		beanInfoConfig.setKey(lotteryKey);
		beanInfoConfig.setType(lotteryType);
		beanInfoConfig.setUserId(userConfig.getId());
		ArrayList<ProductLotteryXmlConfig> productLotteryItems = new ArrayList<ProductLotteryXmlConfig>();
		productLotteryItems.add(beanInfoConfig);
		lotteryDateConfig.setProductLotteryItems(productLotteryItems);
		ObjectSerializer.writeTo(jo, lotteryDateConfig);
		System.out.println(jo + "");
		LotteryResultCallback callback = new LotteryResultCallback(
				this);
		LotteryNoopCallback errCallback = new LotteryNoopCallback(this);
		ApiRequest.postData(LotteryActivity.this, lotteryUrl, jo.toString()
				.getBytes(), NetSettings.DEFAULT, errCallback, null, callback,
				null);
	}

	/**
	 * flId is the prize's id and prize is its index in lotteryList. A positive id means a win. An
	 * id of 0, which the result parsing produces for missing or invalid input, takes the not-won
	 * branch.
	 */
	public void showResultDialog(int flId, int prize, String detail) {
		LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
		View view = null;
		Logger.debug(TAG, "onResultDialog : flId= " + flId);
		// All three fallback states show ic_shop. RoundedBitmapDisplayer(0) applies a corner
		// radius of zero.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_shop)
				.showImageForEmptyUri(R.drawable.ic_shop)
				.showImageOnFail(R.drawable.ic_shop).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
		if (flId > 0) {
			String picPath = lotteryList.get(prize).getPicPath();
			view = inflater.inflate(R.layout.dialog_lottery_suc, null);
			ImageView dialogIcon = (ImageView) view
					.findViewById(R.id.iv_lottery_dialog_store_icon);
			TextView dialogStoreName = (TextView) view
					.findViewById(R.id.tv_lottery_dialog_storename);
			TextView dialogCoupon = (TextView) view
					.findViewById(R.id.tv_lottery_dialog_coupon);

			view.findViewById(R.id.btn_close).setOnClickListener(
					dialogClickListener);
			view.findViewById(R.id.btn_lottery_dialog_bind).setOnClickListener(
					dialogClickListener);
			view.findViewById(R.id.btn_lottery_dialog_share)
					.setOnClickListener(dialogClickListener);

			// A blank or null picture path leaves the icon without a loaded image.
			if (!StringHelper.isBlankOrNull(picPath)) {
				imageLoader.displayImage(picPath, dialogIcon, options);
			}

			dialogStoreName.setText(StringHelper.trimOrEmpty(shopName));
			// Sizes numbers in the detail text with the large and medium font dimensions. When the
			// helper returns null, the trimmed plain text is shown instead.
			SpannableString spannableDetail = StringHelper.buildSizedNumberSpan(
					detail, this.getResources().getDimensionPixelOffset(R.dimen.fontsize_xxbl), this
							.getResources().getDimensionPixelOffset(R.dimen.fontsize_m));
			if (spannableDetail != null) {
				dialogCoupon.setText(spannableDetail);
			} else {
				dialogCoupon.setText(StringHelper.trimOrEmpty(detail));
			}

			// The dialog is shown first so that getWindow returns a live window. The window is
			// then sized to the full screen and its content replaced with the inflated view before
			// show is called again.
			resultDialog = new AlertDialog.Builder(this).show();
			Window window = resultDialog.getWindow();
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

			window.setLayout(displayMetrics.widthPixels,
					displayMetrics.heightPixels);
			// Touches outside the dialog do nothing, but the back key cancels it, which runs
			// LotteryCancelListener.
			resultDialog.setCanceledOnTouchOutside(false);
			resultDialog.setCancelable(true);
			resultDialog.setOnCancelListener(new LotteryCancelListener(
					LotteryActivity.this));
			window.setContentView(view);
			resultDialog.show();
		} else {
			// 弹出未中奖提示
			DialogHelper.showDialog(this,
					this.getString(R.string.global_comfirm), null, null,
					this.getString(R.string.lottery_not_win),
					new LotteryFinishCallback(LotteryActivity.this), null);
		}
	}
}
