/*
 * Registers a new account from an email-style username and a password. A click on the register
 * button validates the input in a fixed order: empty username, email format, empty password, then
 * password format. The first failure shows a toast and stops. Valid input is packed with device
 * details into a JSON body and posted to the token API, with the outcome going to
 * RegistrationSuccessCallback or RegistrationErrorCallback. RegistrationHandler maps message codes
 * to a success toast plus a move to BindingMobileActivity, or to a failure toast. Both the title
 * bar back button and the hardware back key return to LoginActivity and finish this page.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.UserDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 注册页面Activity
 * @description 处理注册相关操作
 * 
 * 
 */
public class RegistrationActivity extends TitleFragmentActivity implements View.OnClickListener{
	
	Button registerButton;
	private Button oneClickRegisterButton;	
	private EditText usernameEditText, passwordEditText;
	View usernameBottomLine,passwordBottomLine;
	
	
	/**
	 * Starts checked in onCreate, and its changes are handled by RegistrationAgreeCheckListener.
	 */
	private CheckBox protocolCheckBox;   //同意用户协议多选框
	private TextView protocolTextView;   //用户协议文本框
	
	/**
	 * The message codes RegistrationHandler acts on; any other what value is ignored.
	 */
	private static final int REGISTER_SUCCESS_WHAT=1;
	private static final int REGISTER_FAILED_WHAT=2;
	
	RegistrationHandler registrationHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		// A Handler built with no Looper argument binds to the thread that creates it, so messages
		// are handled on the UI thread where toasts and activity starts are allowed.
		registrationHandler = new RegistrationHandler();
		
		setTitle(getResources().getString(R.string.registration));
		titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT,TitleBarView.THEME_TEXT);
		// Title bar back clicks arrive in this activity's onClick.
		titleBar.setBackViewListener(this);
		
		registerButton = (Button)findViewById(R.id.regitrationBtn);
		oneClickRegisterButton = (Button)findViewById(R.id.one_click_registrationBtn);  //点击一键注册
		usernameEditText = (EditText)findViewById(R.id.registration_username_edittext);
		passwordEditText = (EditText)findViewById(R.id.registration_password_edittext);
		
		usernameBottomLine = findViewById(R.id.r_username_BottomLine);
		passwordBottomLine = findViewById(R.id.r_passwrodEditBottomLine);
		
		protocolCheckBox = (CheckBox)findViewById(R.id.btn_user_protocol);
		protocolTextView = (TextView)findViewById(R.id.tv_user_protocol);
		
		registerButton.setClickable(false);
		// Agreement is on by default, so a user who never touches the box is treated as having
		// agreed.
		protocolCheckBox.setChecked(true);
		
		protocolCheckBox.setOnCheckedChangeListener(new RegistrationAgreeCheckListener(this));
		
		protocolTextView.setOnClickListener(this);
		
		registerButton.setOnClickListener(this);
		oneClickRegisterButton.setOnClickListener(this);
		// The two fields get separate focus listeners, and each is handed this activity.
		usernameEditText.setOnFocusChangeListener(new RegistrationFieldFocusListener(this));
		passwordEditText.setOnFocusChangeListener(new RegistrationSecondFieldFocusListener(this));
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		// Opens LoginActivity explicitly and finishes this page, so back leads to login instead of
		// whatever is beneath in the stack.
		case R.id.titlebar_back_layout:
			intent = new Intent();
			intent.setClass(RegistrationActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_user_protocol:
			ActivityNavigator.openWebBrowser(this, "http://api.service.example/Api.tkx?Source=StaticPage&key=user_protocol");
			break;
		case R.id.regitrationBtn:
			String username = usernameEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			// An empty username is reported before the format check, so the user gets the "not
			// null" message rather than "invalid email".
			if(username.equals("")){
				Toast.makeText(this, getResources().getString(R.string.username_not_null), Toast.LENGTH_SHORT).show();
			}else{
				// The username must pass the email check before the password is looked at, so with
				// both fields wrong only the email toast appears.
				if(InputValidator.isValidEmail(username)){
					if(password.equals("")){
						Toast.makeText(this, getResources().getString(R.string.password_not_null), Toast.LENGTH_SHORT).show();
					}else{
						// register is reached only when every check has passed.
						if(InputValidator.isValidPassword(password)){
							register(username,password);
						}else{
							//密码格式不正确
							Toast.makeText(this, getResources().getString(R.string.input_correct_password), Toast.LENGTH_SHORT).show();
						}
			
					}
				}else{
					//邮箱格式不正确
					Toast.makeText(this, getResources().getString(R.string.input_correct_emails), Toast.LENGTH_SHORT).show();
				}
			}
			break;
			

		default:
			
			break;
		}
		
	}
	
	/**
	 * 监听返回键，若是注册页面点击返回键就返回登录页面
	 */	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent=null;
		// Only the first key-down of a press is handled (repeat count 0), so holding back does not
		// start LoginActivity several times. Returning true stops the default back handling.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			intent = new Intent();
			intent.setClass(RegistrationActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	private void register(String loginName,String password){
		// The endpoint comes from the "ReqRegPage" action with an empty extra argument.
		String url = ApiUrls.buildTokenApiUrl(this, "ReqRegPage", "");  
		
		JSONObject jsonObject = new JSONObject();		
		// The payload wraps a list that always holds exactly one user, built from the entered
		// credentials plus the device id, model, platform and OS version taken from HmApplication.
		UserDataXmlConfig userData = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();
		UserXmlConfig user = new UserXmlConfig();
		user.setLoginName(loginName);
		user.setPassword(password);
		user.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
		user.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
		user.setOs(HmApplication.getHmApplication().getPlatform());
		user.setOsVer(HmApplication.getHmApplication().getOsVersion());
		users.add(user);
		userData.setUsers(users);
		// Fills jsonObject from userData, and its string form becomes the request body below.
		ObjectSerializer.writeJson(jsonObject, userData);
		
		Log.d("LoginActivity", "register request");
		
		// The success callback is given the password along with the activity.
		RegistrationSuccessCallback successCallback = new RegistrationSuccessCallback(this, password);
		RegistrationErrorCallback errorCallback = new RegistrationErrorCallback(this);
		// String.getBytes() with no argument encodes using the platform default charset. Two
		// callback slots are passed as null, so only the error and success callbacks are supplied.
		ApiRequest.postData(this, url,jsonObject.toString().getBytes(),NetSettings.PRESET_B,errorCallback,null,
				successCallback, null);	
	}
	
	class RegistrationHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// A single Intent is created for every message, but only the success branch uses it.
			Intent intent = new Intent();
	
			switch(msg.what){
			case REGISTER_SUCCESS_WHAT:
				// On success the user sees a toast, moves to BindingMobileActivity, and this page
				// is finished so back does not return to it.
				Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.registered_success), Toast.LENGTH_SHORT).show();
				intent.setClass(RegistrationActivity.this, BindingMobileActivity.class);
				startActivity(intent);
				finish();		
				break;
			case REGISTER_FAILED_WHAT:
				Bundle bundle = msg.getData();
				// The toast shows the generic failure text with the bundle's "message" string
				// appended.
				Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.registered_failed)+bundle.getString("message"), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}
	
}
