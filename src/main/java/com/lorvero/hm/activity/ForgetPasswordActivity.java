/*
 * Runs a three-step password recovery over mobile or email: request a verification code, submit
 * that code, then submit a new password. The tab buttons set confirmWay, which decides the visible
 * input layout and which target each request sends. onClick validates the input and calls
 * sendVerificationCode, verifyCode or resetPassword. Each of these serializes one
 * ForgetPasswordXmlConfig item to JSON and posts it to the same ForgetPasswordPage URL with its
 * own callback pair. ResultHandler reacts to the MSG_ codes: it runs the 90-second resend
 * countdown on the code button, reveals the new-password layout after a successful check, and
 * closes the screen after a successful reset.
 */
package com.lorvero.hm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.ForgetPasswordDataXmlConfig;
import com.lorvero.hm.xml.ForgetPasswordXmlConfig;

import java.util.ArrayList;

import org.json.JSONObject;

import yjc.toolkit.app.ToolkitApplication;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

/**
 * 找回密码的Activity,提供手机和邮箱两种方式
 * 
 */
@SuppressLint("NewApi")
public class ForgetPasswordActivity extends TitleFragmentActivity implements
		View.OnClickListener {

	/**
	 * Message codes handled by ResultHandler. The sent and failed pairs cover the three request
	 * steps, and the handler posts the two countdown codes to itself once a second.
	 */
	private static final int MSG_CODE_SENT = 1;
	private static final int MSG_CODE_SEND_FAILED = 2;
	private static final int MSG_MOBILE_COUNTDOWN = 3;
	private static final int MSG_EMAIL_COUNTDOWN = 4;
	private static final int MSG_VERIFY_OK = 5;
	private static final int MSG_VERIFY_FAILED = 6;
	private static final int MSG_RESET_OK = 7;
	private static final int MSG_RESET_FAILED = 8;

	private EditText mobileEdit, verificationEdit, emailEdit,
			verificationEmailEdit, newPasswordEdit, confirmPasswordEdit;
	private Button getMobileCodeButton, getEmailCodeButton,
			commitMobileCodeButton, commitEmailCodeButton,
			commitNewPasswordButton, mobileTabButton, emailTabButton;
	private LinearLayout mobileLayout, emailLayout, newPasswordLayout;
	private View mobileLine, verificationLine, emailLine,
			verificationEmailLine, newPasswordLine, passwordLine;

	/**
	 * Created in onCreate and used both for the MSG_ codes and for the self-posted countdown
	 * ticks. The countdown field is one counter shared by the mobile and email buttons, and it is
	 * put back to 90 whenever a countdown ends.
	 */
	ResultHandler resultHandler;
	/** 重新获取验证码的倒计时秒数 */
	private int countdown = 90;
	/** 确认方式(手机/邮箱) */
	private String confirmWay = "mobile";

	/**
	 * Binds every view before any listener is attached, since onClick and ResultHandler use these
	 * fields directly.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		resultHandler = new ResultHandler();
		this.setTitle(getResources().getString(R.string.get_password));
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		/** 手机号码和邮箱验证界面切换按钮 */
		mobileTabButton = (Button) findViewById(R.id.btn_mobile_get_password);
		mobileTabButton.setFocusable(true);
		emailTabButton = (Button) findViewById(R.id.btn_email_get_password);
		/** 手机号码和邮箱验证、新密码Layout */
		mobileLayout = (LinearLayout) findViewById(R.id.ll_mobile_get_password);
		emailLayout = (LinearLayout) findViewById(R.id.ll_email_get_password);
		newPasswordLayout = (LinearLayout) findViewById(R.id.ll_input_new_password);
		/** 各种输入框 */
		mobileEdit = (EditText) findViewById(R.id.et_MoblieEditText);
		verificationEdit = (EditText) findViewById(R.id.et_verificationCodeEdittext);
		emailEdit = (EditText) findViewById(R.id.et_EmailEditText);
		verificationEmailEdit = (EditText) findViewById(R.id.et_verificationCodeEmailEdittext);
		newPasswordEdit = (EditText) findViewById(R.id.et_inputnewpasswordEditText);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_inputpasswordEdittext);
		getMobileCodeButton = (Button) findViewById(R.id.btn_bMGetVerificationCodeBtn);
		getEmailCodeButton = (Button) findViewById(R.id.btn_bMGetVerificationEmailCodeBtn);
		commitMobileCodeButton = (Button) findViewById(R.id.btn_commitVerificationCodeBtn);
		commitEmailCodeButton = (Button) findViewById(R.id.btn_commitVerificationEmailCodeBtn);
		commitNewPasswordButton = (Button) findViewById(R.id.btn_commitNewPassword);
		mobileLine = findViewById(R.id.moblie_edit_BottomLine);
		verificationLine = findViewById(R.id.verification_BottomLine);
		emailLine = findViewById(R.id.email_edit_BottomLine);
		verificationEmailLine = findViewById(R.id.verification_email_BottomLine);
		newPasswordLine = findViewById(R.id.new_password_BottomLine);
		passwordLine = findViewById(R.id.password_BottomLine);
		/** 设置按钮监听器 */
		getMobileCodeButton.setOnClickListener(this);
		getEmailCodeButton.setOnClickListener(this);
		commitMobileCodeButton.setOnClickListener(this);
		commitEmailCodeButton.setOnClickListener(this);
		commitNewPasswordButton.setOnClickListener(this);
		mobileTabButton.setOnClickListener(this);
		// Mobile is the preselected tab, matching the default confirmWay of mobile, so the first
		// screen shows mobileLayout.
		mobileTabButton.setSelected(true);
		emailTabButton.setOnClickListener(this);
		/** focus改变监听器 */
		mobileEdit.setOnFocusChangeListener(new FocusBackgroundListener());
		// Each field gets its own listener instance, but the listener picks the underline by view
		// id, so a shared instance would behave the same.
		verificationEdit.setOnFocusChangeListener(new FocusBackgroundListener());
		emailEdit.setOnFocusChangeListener(new FocusBackgroundListener());
		verificationEmailEdit
				.setOnFocusChangeListener(new FocusBackgroundListener());
		newPasswordEdit.setOnFocusChangeListener(new FocusBackgroundListener());
		confirmPasswordEdit
				.setOnFocusChangeListener(new FocusBackgroundListener());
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
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * All four inputs are read on every click, whatever button was pressed, so the new-password
	 * step can reuse the code still held in a hidden verification field.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		String mobile = mobileEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String mobileCode = verificationEdit.getText().toString();
		String emailCode = verificationEmailEdit.getText().toString();
		switch (view.getId()) {
		// Switching tabs also hides the new-password layout, so the chosen way has to be verified
		// from its own layout.
		case R.id.btn_mobile_get_password:
			/** 选择手机方式确认 */
			mobileTabButton.setSelected(true);
			confirmWay = "mobile";
			emailTabButton.setSelected(false);
			mobileLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.GONE);
			newPasswordLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_email_get_password:
			/** 选择通过邮箱方式确认 */
			emailTabButton.setSelected(true);
			mobileTabButton.setSelected(false);
			confirmWay = "email";
			emailLayout.setVisibility(View.VISIBLE);
			mobileLayout.setVisibility(View.GONE);
			newPasswordLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_bMGetVerificationCodeBtn:
			// An empty number is reported before the format check; only a number that passes
			// InputValidator triggers the step-1 request.
			if (mobile.equals("")) {
				Toast.makeText(ForgetPasswordActivity.this,
						"手机号码不能为空!", 1000).show();
			} else {
				// 对输入的手机号码进行格式检查
				boolean isValid = InputValidator.isValidMobile(mobile);
				if (isValid) {
					// 调用接口 向手机发送校验码
					sendVerificationCode(confirmWay, mobile);
					// Stays unclickable until MSG_CODE_SEND_FAILED arrives or the countdown
					// reaches zero, so no second send starts while one is pending.
					getMobileCodeButton.setClickable(false);
				} else {
					Toast.makeText(ForgetPasswordActivity.this,
							"请输入正确的手机号码!", 1000).show();
				}
			}
			break;
		// Submits the text of the mobile verification field; the number or address sent with it is
		// chosen by confirmWay.
		case R.id.btn_commitVerificationCodeBtn:
			if (mobileCode.equals("")) {
				Toast.makeText(ForgetPasswordActivity.this,
						"验证码不能为空!", 1000).show();
			} else {
				// 调用接口,提交验证码
				if (confirmWay.equals("mobile")) {
					verifyCode(confirmWay, mobile, mobileCode);
				} else {
					verifyCode(confirmWay, email, mobileCode);
				}

			}
			break;
		case R.id.btn_bMGetVerificationEmailCodeBtn:
			if (email.equals("")) {
				Toast.makeText(ForgetPasswordActivity.this,
						"邮箱地址不能为空!", 1000).show();
			} else {
				// 对输入的邮箱地址进行格式检查
				boolean isValid = InputValidator.isValidEmail(email);
				if (isValid) {
					// 调用接口 向邮箱发送校验码
					sendVerificationCode(confirmWay, email);
					// As on the mobile path, this button is re-enabled by MSG_CODE_SEND_FAILED or
					// by the end of the email countdown.
					getEmailCodeButton.setClickable(false);
				} else {
					Toast.makeText(ForgetPasswordActivity.this,
							"请输入正确的邮箱地址!", 1000).show();
				}
			}
			break;
		case R.id.btn_commitVerificationEmailCodeBtn:
			if (emailCode.equals("")) {
				Toast.makeText(ForgetPasswordActivity.this,
						"验证码不能为空!", 1000).show();
			} else {
				// 调用接口,提交验证码
				if (confirmWay.equals("email")) {
					verifyCode(confirmWay, email, emailCode);
				} else {
					verifyCode(confirmWay, mobile, emailCode);
				}
			}
			break;
		case R.id.btn_commitNewPassword:
			// 调用接口,提交新密码
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			// Checks run in this order and stop at the first failure: empty, format, empty
			// confirmation, mismatch. For example, a new password abc123 with confirmation abc124
			// passes the first three checks (if InputValidator accepts it) and stops at the
			// mismatch.
			if (newPassword.equals("")) {
				Toast.makeText(ForgetPasswordActivity.this,
						getString(R.string.input_new_password),
						Toast.LENGTH_SHORT).show();

			} else if (!InputValidator.isValidPassword(newPassword)) {
				Toast.makeText(ForgetPasswordActivity.this,
						getString(R.string.input_correct_password),
						Toast.LENGTH_SHORT).show();
			} else if (confirmPassword.equals("")) {
				Toast.makeText(ForgetPasswordActivity.this,
						getString(R.string.input_confirm_password),
						Toast.LENGTH_SHORT).show();
			} else if (!confirmPassword.equals(newPassword)) {
				Toast.makeText(ForgetPasswordActivity.this,
						getString(R.string.input_correct_confirmpassword),
						Toast.LENGTH_SHORT).show();
			} else {
				// The code is taken from the field of the chosen way, which still holds the text
				// checked in step 2 because hidden layouts keep their contents.
				if (confirmWay.equals("mobile")) {
					resetPassword(confirmWay, mobile, mobileCode, newPassword);
				} else {
					resetPassword(confirmWay, email, emailCode, newPassword);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码方法
	 */
	protected void sendVerificationCode(String confirmWay, String mobileEmail) {
		// All three steps post to the same ForgetPasswordPage URL; the step value in the body
		// tells them apart.
		final String url = ApiUrls.buildTokenApiUrl(ForgetPasswordActivity.this,
				"ForgetPasswordPage", "");
		final JSONObject json = new JSONObject();
		ForgetPasswordDataXmlConfig forgetPasswordDataXmlConfig = new ForgetPasswordDataXmlConfig();
		ArrayList<ForgetPasswordXmlConfig> forgetItems = new ArrayList<ForgetPasswordXmlConfig>();
		ForgetPasswordXmlConfig forgetPasswordXmlConfig = new ForgetPasswordXmlConfig();
		// The device id is sent as the key code in every step.
		forgetPasswordXmlConfig.setKeyCode(ToolkitApplication.getInstance()
				.getDeviceId2());
		// Step 1 carries only the way and the number or address, with no check code.
		forgetPasswordXmlConfig.setStep("1");
		forgetPasswordXmlConfig.setConfirmWay(confirmWay);
		forgetPasswordXmlConfig.setMobileEmail(mobileEmail);
		forgetItems.add(forgetPasswordXmlConfig);
		forgetPasswordDataXmlConfig.setForgetItems(forgetItems);
		// The single item is wrapped in a list inside the data object, and that object is
		// serialized into json.
		ObjectSerializer.writeToJson(json, forgetPasswordDataXmlConfig);

		// A fresh callback pair is built for each request and given this activity.
		final ForgetPasswordHttpCallback callback = new ForgetPasswordHttpCallback(
				ForgetPasswordActivity.this);
		final ForgetPasswordErrorCallback errorCallback = new ForgetPasswordErrorCallback(
				ForgetPasswordActivity.this);

		// The body is the JSON text encoded with the platform default charset. Step 1 uses
		// NetSettings.DEFAULT, while steps 2 and 3 use SECONDARY.
		ApiRequest.postDataSimple(this, url, json.toString().getBytes(),
				NetSettings.DEFAULT, errorCallback, callback, null);
	}

	/**
	 * 校验方法
	 */
	protected void verifyCode(String confirmWay, String mobileEmail,
			String checkCode) {
		final String url = ApiUrls.buildTokenApiUrl(ForgetPasswordActivity.this,
				"ForgetPasswordPage", "");
		Logger.debug("----验证验证码请求-url------", "" + url);
		final JSONObject json = new JSONObject();
		ForgetPasswordDataXmlConfig forgetPasswordDataXmlConfig = new ForgetPasswordDataXmlConfig();
		ArrayList<ForgetPasswordXmlConfig> forgetItems = new ArrayList<ForgetPasswordXmlConfig>();
		ForgetPasswordXmlConfig forgetPasswordXmlConfig = new ForgetPasswordXmlConfig();
		forgetPasswordXmlConfig.setKeyCode(ToolkitApplication.getInstance()
				.getDeviceId2());
		// Step 2 sends the same fields as step 1 plus the typed check code.
		forgetPasswordXmlConfig.setStep("2");
		forgetPasswordXmlConfig.setConfirmWay(confirmWay);
		forgetPasswordXmlConfig.setMobileEmail(mobileEmail);
		forgetPasswordXmlConfig.setCheckCode(checkCode);
		forgetItems.add(forgetPasswordXmlConfig);
		forgetPasswordDataXmlConfig.setForgetItems(forgetItems);
		ObjectSerializer.writeToJson(json, forgetPasswordDataXmlConfig);

		final ForgetPasswordResponseHandler callback = new ForgetPasswordResponseHandler(
				ForgetPasswordActivity.this);
		final ForgetPasswordErrorHandler errorCallback = new ForgetPasswordErrorHandler(
				ForgetPasswordActivity.this);

		ApiRequest.postDataSimple(this, url, json.toString().getBytes(),
				NetSettings.SECONDARY, errorCallback, callback, null);
	}

	/**
	 * 提交新密码方法
	 */
	protected void resetPassword(String confirmWay, String mobileEmail,
			String checkCode, String newPassword) {
		final String url = ApiUrls.buildTokenApiUrl(ForgetPasswordActivity.this,
				"ForgetPasswordPage", "");
		final JSONObject json = new JSONObject();
		ForgetPasswordDataXmlConfig forgetPasswordDataXmlConfig = new ForgetPasswordDataXmlConfig();
		ArrayList<ForgetPasswordXmlConfig> forgetItems = new ArrayList<ForgetPasswordXmlConfig>();
		ForgetPasswordXmlConfig forgetPasswordXmlConfig = new ForgetPasswordXmlConfig();
		forgetPasswordXmlConfig.setKeyCode(ToolkitApplication.getInstance()
				.getDeviceId2());
		// Step 3 repeats the way, target and check code from step 2 and adds the new password.
		forgetPasswordXmlConfig.setStep("3");
		forgetPasswordXmlConfig.setConfirmWay(confirmWay);
		forgetPasswordXmlConfig.setMobileEmail(mobileEmail);
		forgetPasswordXmlConfig.setCheckCode(checkCode);
		forgetPasswordXmlConfig.setPassword(newPassword);
		forgetItems.add(forgetPasswordXmlConfig);
		forgetPasswordDataXmlConfig.setForgetItems(forgetItems);
		ObjectSerializer.writeToJson(json, forgetPasswordDataXmlConfig);

		final ForgetPasswordResetResponseHandler callback = new ForgetPasswordResetResponseHandler(
				ForgetPasswordActivity.this);
		final ForgetPasswordResetErrorHandler errorCallback = new ForgetPasswordResetErrorHandler(
				ForgetPasswordActivity.this);

		ApiRequest.postDataSimple(this, url, json.toString().getBytes(),
				NetSettings.SECONDARY, errorCallback, callback, null);
	}

	/**
	 * Focus背景色改变监听器
	 * 
	 */
	class FocusBackgroundListener implements View.OnFocusChangeListener {

		/**
		 * Turns the underline of the focused input to the theme colour, and back to the page
		 * background colour when it loses focus; ids not listed are ignored.
		 */
		@Override
		public void onFocusChange(View view, boolean isFocus) {
			switch (view.getId()) {
			case R.id.et_MoblieEditText:
				if (isFocus) {
					mobileLine
							.setBackgroundResource(R.color.color_app_theme);
				} else {
					mobileLine.setBackgroundResource(R.color.home_bg_color);
				}
				break;
			case R.id.et_verificationCodeEdittext:
				if (isFocus) {
					verificationLine
							.setBackgroundResource(R.color.color_app_theme);
				} else {
					verificationLine
							.setBackgroundResource(R.color.home_bg_color);
				}
				break;
			case R.id.et_EmailEditText:
				if (isFocus) {
					emailLine
							.setBackgroundResource(R.color.color_app_theme);
				} else {
					emailLine.setBackgroundResource(R.color.home_bg_color);
				}
				break;
			case R.id.et_verificationCodeEmailEdittext:
				if (isFocus) {
					verificationEmailLine
							.setBackgroundResource(R.color.color_app_theme);
				} else {
					verificationEmailLine
							.setBackgroundResource(R.color.home_bg_color);
				}
				break;
			case R.id.et_inputnewpasswordEditText:
				if (isFocus) {
					newPasswordLine
							.setBackgroundResource(R.color.color_app_theme);
				} else {
					newPasswordLine
							.setBackgroundResource(R.color.home_bg_color);
				}
				break;
			case R.id.et_inputpasswordEdittext:
				if (isFocus) {
					passwordLine
							.setBackgroundResource(R.color.color_app_theme);
				} else {
					passwordLine
							.setBackgroundResource(R.color.home_bg_color);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 处理获取验证码、校验验证码及修改密码结果的Handler
	 * 
	 */
	class ResultHandler extends Handler {

		FragmentPagerAdapter pagerAdapter;

		@Override
		public void handleMessage(Message msg) {
			// 获取消息传递过来的数据
			Bundle b = msg.getData();
			super.handleMessage(msg);
			// Cases read confirmWay at handling time to pick the mobile or email button, since
			// these messages carry no way of their own.
			switch (msg.what) {
			/**
			 * 手机/邮箱验证码发送成功
			 */
			case MSG_CODE_SENT:
				// A successful send greys the button and schedules the first countdown tick one
				// second later; the button stays unclickable from the click handler.
				if (confirmWay.equals("mobile")) {
					getMobileCodeButton
							.setBackgroundResource(R.color.color_g3);
					Message message = resultHandler
							.obtainMessage(MSG_MOBILE_COUNTDOWN);
					resultHandler.sendMessageDelayed(message, 1000L);
				} else {
					getEmailCodeButton
							.setBackgroundResource(R.color.color_g3);
					Message message = resultHandler
							.obtainMessage(MSG_EMAIL_COUNTDOWN);
					resultHandler.sendMessageDelayed(message, 1000L);
				}
				break;
			/**
			 * 手机/邮箱验证码发送失败
			 */
			case MSG_CODE_SEND_FAILED:
				// The text under the message key is appended to the localized failure prefix. Only
				// the button of the current way is re-enabled, so the user can try again.
				String content = b.getString("message");
				Toast.makeText(
						ForgetPasswordActivity.this,
						getResources().getString(
								R.string.get_verification_code_failed)
								+ content, 1000).show();
				if (confirmWay.equals("mobile")) {
					getMobileCodeButton.setClickable(true);
				} else {
					getEmailCodeButton.setClickable(true);
				}
				break;
			/**
			 * 手机验证码倒计时
			 */
			case MSG_MOBILE_COUNTDOWN:
				// Each tick decrements before showing. Starting from 90, the first tick shows 89s,
				// and the 90th tick reaches 0, restores the button colour and text, re-enables it
				// and resets countdown to 90, about 90 seconds after the send.
				countdown--;
				getMobileCodeButton.setText(countdown
						+ "s"
						+ getResources().getString(
								R.string.get_again));
				// Ticks reschedule themselves only while countdown is positive, so the chain stops
				// by itself at zero.
				if (countdown > 0) {
					Message message = resultHandler
							.obtainMessage(MSG_MOBILE_COUNTDOWN);
					resultHandler.sendMessageDelayed(message, 1000L);
				} else {
					getMobileCodeButton
							.setBackgroundResource(R.color.bule_and_green);
					getMobileCodeButton
							.setText(getResources()
									.getString(
											R.string.get_verification_code_again));
					getMobileCodeButton.setClickable(true);
					countdown = 90;
				}
				break;
			/**
			 * 邮箱验证码倒计时
			 */
			case MSG_EMAIL_COUNTDOWN:
				// Same countdown as the mobile case, using the shared counter and the email
				// button.
				countdown--;
				getEmailCodeButton.setText(countdown
						+ "s"
						+ getResources().getString(
								R.string.get_again));
				if (countdown > 0) {
					Message message = resultHandler
							.obtainMessage(MSG_EMAIL_COUNTDOWN);
					resultHandler.sendMessageDelayed(message, 1000L);
				} else {
					getEmailCodeButton
							.setBackgroundResource(R.color.bule_and_green);
					getEmailCodeButton
							.setText(getResources()
									.getString(
											R.string.get_verification_code_again));
					getEmailCodeButton.setClickable(true);
					countdown = 90;
				}
				break;
			/**
			 * 验证成功
			 */
			case MSG_VERIFY_OK:
				Toast.makeText(ForgetPasswordActivity.this,
						"验证成功!", 1000).show();
				// After a successful check, only the new-password layout is shown.
				newPasswordLayout.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.GONE);
				mobileLayout.setVisibility(View.GONE);
				// Both tabs are locked so confirmWay cannot change between the check and the
				// reset, which keeps step 3 on the same way and field as step 2.
				mobileTabButton.setClickable(false);
				emailTabButton.setClickable(false);
				break;
			/**
			 * 验证失败
			 */
			case MSG_VERIFY_FAILED:
				// The current layout stays in place, so the user can edit the code and submit
				// again.
				String verificationFailedContent = b.getString("message");
				Toast.makeText(
						ForgetPasswordActivity.this,
						"验证失败:" + verificationFailedContent, 1000)
						.show();
				break;
			/**
			 * 修改密码成功
			 */
			case MSG_RESET_OK:
				Toast.makeText(ForgetPasswordActivity.this,
						"修改密码成功!", 1000).show();
				// A successful reset ends the flow by closing the activity.
				ForgetPasswordActivity.this.finish();
				break;
			/**
			 * 修改密码失败
			 */
			case MSG_RESET_FAILED:
				// As with a failed check, the screen stays on the new-password layout for another
				// attempt.
				String resetPasswordFailedContent = b.getString("message");
				Toast.makeText(ForgetPasswordActivity.this,
						"修改密码失败:" + resetPasswordFailedContent,
						1000).show();
				break;
			default:
				break;
			}
		}

	}

}
