/*
 * Full-screen result dialog for a guess. The code extra picks the failed layout (0 or missing) or
 * the succeeded layout (1), and the message extra is shown with its digits coloured. Buttons close
 * it, forward the lottery extras to LotteryActivity, open OrderDetailActivity, or share the
 * product name and image. ShareSDK is started in onCreate and stopped in onDestroy, bracketing
 * every share call.
 */
package com.lorvero.hm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShowShareView;

import com.lorvero.app.R;
import com.lorvero.hm.util.Logger;

public class DialogActivty extends Activity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private TextView tipText;
	@SuppressWarnings("unused")
	private ImageButton closeButton;
	@SuppressWarnings("unused")
	private ImageView stateImage;

	@SuppressWarnings("unused")
	private LinearLayout succeedLayout;
	@SuppressWarnings("unused")
	private LinearLayout failedLayout;

	@SuppressWarnings("unused")
	private Button getCouponButton;
	@SuppressWarnings("unused")
	private Button getProductButton;
	@SuppressWarnings("unused")
	private Button shareProductButton;
	@SuppressWarnings("unused")
	private Button shareFailedButton;
	@SuppressWarnings("unused")
	private int lotteryType = 0;

	@SuppressWarnings("unused")
	private String productImageUrl;
	@SuppressWarnings("unused")
	private String productName;

	/**
	 * extDate, shopId and shopName are only read from the intent and passed on unchanged when the
	 * coupon button opens LotteryActivity.
	 */
	@SuppressWarnings("unused")
	private int extDate = 0;
	@SuppressWarnings("unused")
	private int shopId = 0;
	@SuppressWarnings("unused")
	private String shopName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动分享SDK
		ShareSDK.initSDK(this);
		setContentView(R.layout.dialog_activity);
		// Widens the window to fill the screen in both directions.
		this.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// 0 (no lottery for the product) hides the coupon button and shows the failure share button.
		lotteryType = getIntent().getIntExtra("lotteryType", 0);
		extDate = getIntent().getIntExtra("extDate", 0);
		shopId = getIntent().getIntExtra("shopId", 0);
		// shopName stays null when the extra is absent.
		if (getIntent().getStringExtra("shopName") != null) {
			shopName = getIntent().getStringExtra(
					"shopName");
		}

		succeedLayout = (LinearLayout) findViewById(R.id.guessSucceedLayout);
		failedLayout = (LinearLayout) findViewById(R.id.guessFailedLayout);
		getCouponButton = (Button) findViewById(R.id.getCouponBtn);
		getProductButton = (Button) findViewById(R.id.getProductNowBtn);
		shareProductButton = (Button) findViewById(R.id.shareGuessProductBtn);
		shareFailedButton = (Button) findViewById(R.id.shareGuessFBtn);
		tipText = (TextView) findViewById(R.id.guessTipWrods);
		closeButton = (ImageButton) findViewById(R.id.closeImage);
		stateImage = (ImageView) findViewById(R.id.guessStateImg);
		closeButton.setOnClickListener(this);
		getCouponButton.setOnClickListener(this);
		getProductButton.setOnClickListener(this);
		shareProductButton.setOnClickListener(this);
		shareFailedButton.setOnClickListener(this);

		// Any code other than 0 or 1 leaves both layouts as the XML defines them and sets no tip
		// text or product fields.
		if (getIntent().getIntExtra("code", 0) == 0) {
			succeedLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			stateImage.setImageResource(R.drawable.home_guess_failed_pic);
			// message must be non-null here, since highlightDigits reads its length.
			highlightDigits(getIntent().getStringExtra("message"));
			productImageUrl = getIntent().getStringExtra("productImageUrl");
			productName = getIntent().getStringExtra("productName");
			Logger.debug("",
					"--------------lotteryType---------------------------"
							+ lotteryType);
			if (lotteryType == 0) {
				getCouponButton.setVisibility(View.GONE);
				shareFailedButton.setVisibility(View.VISIBLE);
			}

		} else if (getIntent().getIntExtra("code", 0) == 1) {
			succeedLayout.setVisibility(View.VISIBLE);
			failedLayout.setVisibility(View.GONE);
			stateImage.setImageResource(R.drawable.home_guess_succeed_pic);
			highlightDigits(getIntent().getStringExtra("message"));
			productImageUrl = getIntent().getStringExtra("productImageUrl");
			productName = getIntent().getStringExtra("productName");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.closeImage:
			finish();
			break;
		case R.id.getCouponBtn:
			intent.setClass(DialogActivty.this, LotteryActivity.class);
			intent.putExtra("lotteryType", lotteryType);
			intent.putExtra("extDate", extDate);
			intent.putExtra("shopId", shopId);
			intent.putExtra("shopName", shopName);
			startActivity(intent);
			// This dialog is closed after starting the next screen, so back does not return to it.
			finish();
			break;
		case R.id.getProductNowBtn:

			intent.setClass(DialogActivty.this, OrderDetailActivity.class);
			// orderId is passed as 0.
			intent.putExtra("com.lorvero.hm.intent.extra.orderId", 0);
			startActivity(intent);
			finish();
			break;
		// Both share buttons make the same call with the product name and image taken from the
		// intent; either may be null if those extras were absent.
		case R.id.shareGuessProductBtn:
			ShowShareView showShareView = new ShowShareView(DialogActivty.this);
			showShareView.showShare(
					R.drawable.ic_launcher,
					getResources().getString(R.string.app_name),
					getResources().getString(R.string.share_title),
					productName, productImageUrl, "http://download.example");
			break;
		case R.id.shareGuessFBtn:
			showShareView = new ShowShareView(DialogActivty.this);
			showShareView.showShare(
					R.drawable.ic_launcher,
					getResources().getString(R.string.app_name),
					getResources().getString(R.string.share_title),
					productName, productImageUrl, "http://download.example");
		}
	}

	/**
	 * Counts the digits and notes the index of the last one, then colours the run of that many
	 * characters ending at the last digit. For "won 25 coins" the digits sit at 4 and 5, so the
	 * span is [4, 6). It covers every digit only when they form one unbroken run.
	 */
	private void highlightDigits(String message) {
		// 高亮显示数字
		int totalDigits = 0;
		int finalDigitPosition = 0;
		char tempChar;
		for (int i = 0; i < message.length(); i++) {
			tempChar = message.charAt(i);
			if (tempChar >= '0' && tempChar <= '9') {
				totalDigits++;
				finalDigitPosition = i;
			}
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(message);

		ForegroundColorSpan foregroundColorRed = new ForegroundColorSpan(
				getResources().getColor(R.color.color_p1));
		// With no digits the plain message is shown without a span.
		if (totalDigits != 0) {
			builder.setSpan(foregroundColorRed, finalDigitPosition - totalDigits
					+ 1, finalDigitPosition + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipText.setText(builder);
		} else {
			tipText.setText(message);
		}
	}

	@Override
	protected void onDestroy() {
		// 结束分享SDK
		ShareSDK.stopSDK(this);
		// The SDK is stopped before the superclass teardown.
		super.onDestroy();
	}
}
