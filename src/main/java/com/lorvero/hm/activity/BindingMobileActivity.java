/*
 * Binds a mobile number to the signed-in account with a two-step code check. The get-code button
 * validates the number and sends a request carrying the user's login name and that number. The
 * button then stays disabled until a failure message arrives or a 90-second countdown, driven by
 * delayed messages on BindingResultHandler, ends. The submit button sends the typed code. On bind
 * success the handler stores the confirmed number on the current user, may open the sign-in
 * screen, and closes the activity. A modifyId extra equal to 1 skips the sign-in steps that
 * otherwise follow.
 */
package com.lorvero.hm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.SignInChecker;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;

import app.toolkit.util.NetSettings;

@SuppressLint("NewApi")
public class BindingMobileActivity extends TitleFragmentActivity implements View.OnClickListener {

	private EditText mobileEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	private Button commitButton;
	View mobileBottomLine;View codeBottomLine;
	private TextView tipText;
	private String mobile;
	/**
	 * Seconds left before another code can be requested; lowered by each MSG_COUNTDOWN_TICK and
	 * reset to 90 once it reaches 0.
	 */
	private int countdownSeconds = 90;
	/**
	 * Taken from the intent extra, 0 when absent. The value 1 skips both the sign-in screen after
	 * binding and the daily sign-in check in onExtraInit.
	 */
	private int modifyId;
	/**
	 * Values of msg.what that BindingResultHandler acts on: START and TICK drive the countdown,
	 * the others report request results.
	 */
	private static final int MSG_START_COUNTDOWN = 1;
	private static final int MSG_GET_CODE_FAILED = 2;
	private static final int MSG_COUNTDOWN_TICK = 3;
	private static final int MSG_BIND_SUCCESS = 4;
	private static final int MSG_BIND_FAILED = 5;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_moblie);
		handler = new BindingResultHandler();
		setTitle(getResources().getString(R.string.input_verification_code));
		tipText = (TextView) findViewById(R.id.bindingMoblieTip);
		this.modifyId =getIntent().getIntExtra("com.lorvero.hm.intent.extra.modifyId", 0);
		titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		tipText.setText(getResources().getString(R.string.binding_moblie_tip_wrods));
		mobileEdit = (EditText) findViewById(R.id.bindingMoblieEditText);
		codeEdit = (EditText) findViewById(R.id.verificationCodeEdittext);
		getCodeButton = (Button) findViewById(R.id.bMGetVerificationCodeBtn);
		commitButton =(Button) findViewById(R.id.commitVerificationCodeBtn);
		mobileBottomLine = findViewById(R.id.binding_moblie_edit_BottomLine);
		codeBottomLine =findViewById(R.id.binding_verification_BottomLine);
		// 事件监听
		getCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		mobileEdit.setOnFocusChangeListener(new BindingMobileInputFocusListener(BindingMobileActivity.this));
		codeEdit.setOnFocusChangeListener(new BindingMobileFieldFocusListener(BindingMobileActivity.this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back only logs modifyId; the key still goes on to the base class's handling.
		case KeyEvent.KEYCODE_BACK:
			Logger.debug("====modifyId1======", "" + modifyId);
			break;
		}
		return super.onKeyDown(keyCode, event);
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

	@Override
	public void onClick(View v) {
		  Intent intent =new Intent();
		 
		switch (v.getId()) {
		case R.id.bMGetVerificationCodeBtn:
			String mobileInputText =mobileEdit.getText().toString();
			// An empty number and an invalid one get separate toasts. Only a number passing
			// InputValidator.isValidMobile is sent, and the button is then disabled so no second
			// request starts while one is pending or counting down.
			if (mobileInputText.equals("")) {
				Toast.makeText(this, "手机号码不能为空!", 1000).show();
			} else if(InputValidator.isValidMobile(mobileInputText)){
				requestVerificationCode(mobileInputText);
				getCodeButton.setClickable(false);
			}else{
				Toast.makeText(this, "请输入正确的手机号码!", 1000).show();
			}
			break;
		case R.id.commitVerificationCodeBtn:
			String userInputText =codeEdit.getText().toString();
			// An empty code gets a toast; any other text is submitted without further checks.
			if (userInputText.equals("")) {
				Toast.makeText(this, "验证码不能为空!", 1000).show();
			} else {
				submitVerificationCode(userInputText);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onExtraInit() {
		super.onExtraInit();
		// With modifyId 1 the activity just closes; otherwise it runs the daily sign-in check
		// first.
		if(this.modifyId==1 ){
			finish();
		}else{
			SignInChecker.checkDailySignIn(this);
			finish();
		}
	}
	protected void requestVerificationCode(String mobileInputText){
		// The login name and number are appended to the request string as they are. Success and
		// failure come back through the two callback objects built here, and this request uses
		// NetSettings.DEFAULT while the submission below uses PRESET_B.
		String Apiurl = ApiUrls.buildTokenApiUrl(this, "wCheckCodePage&m=get&key="+AccountManager.getInstance().getCurrentUser().getLoginName()+"&mobile="+mobileInputText , "");
		BindingMobileHttpCallback callback = new BindingMobileHttpCallback(this);
		BindingMobileSilentErrorCallback errorcallback = new  BindingMobileSilentErrorCallback(this);
		ApiRequest.sendRequestWithDecoder(this, Apiurl,NetSettings.DEFAULT , errorcallback, null, callback, null);
	}

	protected void submitVerificationCode(String inputText){
		// Same pattern as the code request, but it carries the typed code and uses its own result
		// and error callback classes.
		String Apiurl = ApiUrls.buildTokenApiUrl(this, "wCheckCodePage&m=submit&key="+AccountManager.getInstance().getCurrentUser().getLoginName()+"&code="+inputText , "");
		BindingMobileBindResultHandler bindingMobileBindResultHandler = new BindingMobileBindResultHandler(this);
		BindingMobileErrorCallback errorCallback = new BindingMobileErrorCallback(this);
		ApiRequest.sendRequestWithDecoder(this, Apiurl,NetSettings.PRESET_B , errorCallback, null, bindingMobileBindResultHandler, null);
	}
	
	BindingResultHandler handler;
	class BindingResultHandler extends Handler {
		FragmentPagerAdapter pagerAdapter;
		@Override
		public void handleMessage(Message msg) {
			// Each case reads its text from the message's data bundle: "message", and for success
			// also "extdata".
			Bundle extraDatas = msg.getData();
			super.handleMessage(msg);
			switch(msg.what){
				case MSG_START_COUNTDOWN:
					// The button turns grey, and the first tick is scheduled one second later.
					getCodeButton.setBackgroundResource(R.color.color_g3);
					Message countdown_tick = handler.obtainMessage(MSG_COUNTDOWN_TICK);
					handler.sendMessageDelayed(countdown_tick, 1000);
					break;
				case MSG_GET_CODE_FAILED:
					String errorObject = extraDatas.getString("message");
					
					Toast.makeText(BindingMobileActivity.this,getResources().getString(R.string.get_verification_code_failed) + errorObject, 1000).show();
					// Re-enabling the button on failure lets the user retry at once, without
					// waiting for a countdown.
					getCodeButton.setClickable(true);
					break;
				case MSG_COUNTDOWN_TICK:
					// Each tick lowers the count, shows it on the button, and schedules the next
					// tick a second later. Starting from 90, the button reads 89s after one
					// second. After the 90th tick the count is 0: the button gets its normal
					// colour and text back, becomes clickable, and the count returns to 90 for the
					// next request.
					countdownSeconds -= 1;
					getCodeButton.setText(
							countdownSeconds + "s" + getResources().getString(R.string.get_again));
					if(countdownSeconds > 0) {
						Message another = handler.obtainMessage(MSG_COUNTDOWN_TICK);
						handler.sendMessageDelayed(another, 1000);
					} else {
						//倒计时归（0s）之后，获取验证码文字按钮和背景颜色都要发生相应的改变
						getCodeButton.setBackgroundResource(R.color.bule_and_green);
						getCodeButton.setText(getResources().getString(R.string.get_verification_code_again));
						getCodeButton.setClickable(true);
						countdownSeconds = 90;
					}
					break;
				case MSG_BIND_SUCCESS:
					// The trimmed "message" value becomes the current user's mobile number.
					String message =StringHelper.trimOrEmpty(extraDatas.getString("message"));
					AccountManager.getInstance().getCurrentUser().setMobile(message);
					String extdata = StringHelper.trimOrEmpty(extraDatas.getString("extdata"));
					// An extdata other than "0" is shown in front of the success text and, unless
					// modifyId is 1, opens SignInActivity. The value "0" shows the changed-binding
					// toast instead. The activity closes in both cases.
					if(!extdata.equals("0")){
						Toast.makeText(BindingMobileActivity.this, extdata+ getResources().getString(R.string.binding_moblie_success_wrods), 1000).show();
						if(BindingMobileActivity.this.modifyId !=1){
							ActivityNavigator.startActivity(BindingMobileActivity.this, SignInActivity.class);
						}
					}else{
						Toast.makeText(BindingMobileActivity.this, "修改绑定手机成功!", 1000).show();
					}
					finish();
					break;
				case MSG_BIND_FAILED:
					// On failure the activity stays open, so the code can be entered again.
					String msg_error = extraDatas.getString("message");
					Toast.makeText(BindingMobileActivity.this, "绑定手机失败:"+msg_error, 1000).show();
					break;
				default:
					break;
			}
		}
	}
}
