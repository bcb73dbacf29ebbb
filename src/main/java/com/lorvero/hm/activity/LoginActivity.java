/*
 * Signs the user in either with email and password or through a ShareSDK platform, using one
 * shared userConfig that onResume creates with device details. On the password path, onClick
 * validates the fields, then doLogin fills userConfig and posts it as JSON to the login API. A
 * platform button shows the progress dialog, sets a status code on userConfig and calls authorize.
 * The platform then calls onComplete, onCancel or onError, which send a message through UIHandler
 * to handleMessage; a completed authorization runs thirdPartyLogin with the filled userConfig.
 * ResultHandler handles the login outcomes by dismissing the dialog and then either finishing the
 * activity or showing the failure text.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.lorvero.app.R;
import com.lorvero.hm.sqlite.HmDataAccessor;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.AddressParser;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.SignInChecker;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.UserDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

/**
 * 用户登录界面，支持输入用户名密码登录、及第三方登录。
 * <p>
 * <b>功能</b> 1、输入用户名密码，系统验证，返回登录成功或失败的消息 2、选择第三方登录，进行接口调用，系统处理验证，返回登录成功或失败的消息。
 * </p>
 * **/
public class LoginActivity extends TitleFragmentActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	/**
	 * Codes read by handleMessage, posted through UIHandler by the platform callbacks.
	 */
	private static final int MSG_USER_FOUND = 1;
	private static final int MSG_LOGINING = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	// 登录请求结果消息
	private static final int MSG_LOGIN_SUCCESS = 1;
	/**
	 * These reuse the values 1 to 4 from the codes above without clashing, because only
	 * ResultHandler's own switch reads them, separately from handleMessage.
	 */
	private static final int MSG_LOGIN_FAILED = 2;
	private static final int MSG_THIRD_LOGIN_SUCCESS = 3;
	private static final int MSG_THIRD_LOGIN_FAILED = 4;

	// 界面控件
	private Button loginButton;
	private Button registerButton;
	private TextView forgetPasswordView;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private ImageButton qqButton;
	private ImageButton sinaButton;
	private ImageButton weixinButton;

	/** 登录结果处理 */
	ResultHandler resultHandler;

	/** 当前登录用户信息 */
	UserXmlConfig userConfig;
	/** 用户名输入框下分割线 */
	View userNameBottomLine;

	/** 密码输入框下分割线 */
	View passwordBottomLine;

	/** 进度等待框对象 */
	private HmProgressDialog progressDialog;

	/** 数据库操作方法类。 */
	HmDataAccessor userDao = null;

	/**
	 * Holds the "callback" extra when the starting intent has one, otherwise null.
	 */
	private String callbackUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialized before onClick creates any platform, and it is stopped again in
		// onDestroy.
		ShareSDK.initSDK(this);
		setContentView(R.layout.login);

		resultHandler = new ResultHandler();
		if (getIntent().getStringExtra("callback") != null) {
			callbackUrl = getIntent().getStringExtra("callback");
		}

		resultHandler = new ResultHandler();

		setTitle(getResources().getString(R.string.login));
		titleBar.setTitleTheame(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_TEXT);
		titleBar.setRightText(getResources().getString(R.string.registration));
		// A click on the right title view arrives in onClick as titlebar_right_layout, which opens
		// registration.
		titleBar.setRightViewListener(this);
		// 获取按钮控件
		loginButton = (Button) findViewById(R.id.loginBtn);
		userNameBottomLine = findViewById(R.id.userNameEditBottomLine);
		passwordBottomLine = findViewById(R.id.passwrodEditBottomLine);
		userNameEdit = (EditText) findViewById(R.id.login_edittext);
		passwordEdit = (EditText) findViewById(R.id.login_password_edittext);
		forgetPasswordView = (TextView) findViewById(R.id.forgetBtn);

		// 获取第三方登录图片按钮
		qqButton = (ImageButton) findViewById(R.id.login_qq);
		sinaButton = (ImageButton) findViewById(R.id.login_sina);
		weixinButton = (ImageButton) findViewById(R.id.login_weixin);

		// 添加事件监听
		loginButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);

		// 用户名输入框焦点变化监听
		userNameEdit.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
		// 密码输入框焦点变化监听
		passwordEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// userDao and userConfig are built only when null. Later resumes keep any status and user
		// fields already set on userConfig, and the third-party buttons and doLogin rely on it
		// existing.
		if (userDao == null) {
			userDao = new HmDataAccessor(UserXmlConfig.class);
		}

		if (userConfig == null) {
			userConfig = new UserXmlConfig();
			userConfig.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
			userConfig.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
			userConfig.setOs(HmApplication.getHmApplication().getPlatform());
			userConfig.setOsVer(HmApplication.getHmApplication().getOsVersion());
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		// 获取自身的ID值。
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_right_layout:
			// 跳转到注册界面
			intent.setClass(this, RegistrationActivity.class);
			startActivity(intent);
			// Finishing removes this login screen, so it does not stay underneath the registration
			// screen.
			finish();
			break;
		// 登陆激活点击事件
		case R.id.loginBtn:
			// Checks run in order and stop at the first failure: an empty name, then a name
			// rejected by InputValidator.isValidEmail, then an empty password. For example, an
			// empty name with an empty password shows only the first toast, and doLogin is not
			// called.
			String username = userNameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// 判断用户名与密码是否为空
			if (username.equals("")) {

				Toast.makeText(this, getResources().getString(R.string.username_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 判断是否输入的是正确的电子邮件
			if (!InputValidator.isValidEmail(username)) {
				// 弹出提示：请输入正确的邮箱
				Toast.makeText(this, getResources().getString(R.string.input_correct_emails),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (password.equals("")) {

				// 弹出提示：密码不能为空！
				Toast.makeText(this, getResources().getString(R.string.password_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// 如果不为空，做登陆验证处理，调用doLogin
				doLogin(username, password);
			}
			break;
		// 忘记密码按钮点击事件：跳转到忘记密码界面
		case R.id.forgetBtn:
			intent.setClass(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		// 选择第三方QQ登陆，跳转到QQ授权界面，激活成功后关闭当前界面。
		case R.id.login_qq:
			// The dialog is created once and reused. It stays up until handleMessage or
			// ResultHandler dismisses it.
			if (progressDialog == null) {
				progressDialog = new HmProgressDialog(this);

			}
			progressDialog.show();
			// 设置第三方登陆的属性SINA = 1; QQ = 6; 微信 = 7
			userConfig.setStatus(6);
			authorize(new QZone(this));
			break;
		case R.id.login_weixin:
			if (progressDialog == null) {
				progressDialog = new HmProgressDialog(this);

			}
			progressDialog.show();
			// 设置第三方登陆的属性SINA = 1; QQ = 6; 微信 = 7
			userConfig.setStatus(7);
			authorize(new Renren(this));
			break;
		case R.id.login_sina:
			if (progressDialog == null) {
				progressDialog = new HmProgressDialog(this);

			}
			progressDialog.show();
			// 设置第三方登陆的属性SINA = 1; QQ = 6; 微信 = 7
			userConfig.setStatus(1);
			authorize(new SinaWeibo(this));
			break;

		}

	}

	/** 登陆请求进行封装 */
	private void doLogin(final String username, final String password) {
		String url = ApiUrls.buildTokenApiUrl(this, "ReqLoginPage", "");
		JSONObject jsonObj = new JSONObject();

		UserDataXmlConfig userData = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> v = new ArrayList<UserXmlConfig>();
		// The credentials and device fields are written into the shared userConfig. It then
		// becomes the only element of the users list, which ObjectSerializer writes into jsonObj.
		userConfig.setLoginName(username);
		userConfig.setPassword(password);
		userConfig.setDeviceId(HmApplication.getHmApplication().getDeviceUuid());
		userConfig.setDeviceName(HmApplication.getHmApplication().getDeviceModel());
		userConfig.setOs(HmApplication.getHmApplication().getPlatform());
		userConfig.setOsVer(HmApplication.getHmApplication().getOsVersion());

		v.add(userConfig);
		userData.setUsers(v);
		ObjectSerializer.write(jsonObj, userData);

		LoginResponseHandler successHandler = new LoginResponseHandler(this, password);
		LoginErrorHandler errorHandler = new LoginErrorHandler(this);
		// The JSON text is sent as bytes in the platform default charset. LoginErrorHandler and
		// LoginResponseHandler are passed as the error and success handlers, and the success
		// handler also keeps the typed password.
		ApiRequest.postData(this, url, jsonObj.toString().getBytes(), NetSettings.PRESET_B,
				errorHandler, null, successHandler, null);

	}

	/** 第三方登录授权，获取用户信息。 */
	private void authorize(Platform plat) {
		// This activity is the listener, so the result of showUser arrives in onComplete, onCancel
		// or onError.
		plat.setPlatformActionListener(this);
		if (plat.getName().equals(QZone.NAME)) {
			plat.SSOSetting(false);
		} else {
			plat.SSOSetting(false);
		}

		// 显示用户信息
		plat.showUser(null);
	}

	/** 第三方登陆显示回应数据。 */
	@Override
	public boolean handleMessage(Message msg) {
		Intent intent = new Intent();
		switch (msg.what) {
		case MSG_USER_FOUND:
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
			break;
		case MSG_LOGINING:
			// 等待框消失。
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The toast fills the logining string with msg.obj.
			Toast.makeText(this, getString(R.string.logining, msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_CANCEL:
			// 等待框消失。
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			// 等待框消失。
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_COMPLETE:
			// The filled userConfig goes to the third-party login API. The progress dialog stays
			// showing here; ResultHandler's third-party cases dismiss it.
			thirdPartyLogin(userConfig);

			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			break;

		}
		return false;
	}

	/*
	 * 添加第三方登陆授权的回调。
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// Only action code 8 posts a message; any other action is ignored here.
		if (action == 8) {
			// 取消授权
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		// Fills the shared userConfig from the platform's stored user data, with an empty
		// password. If a JSONException is thrown, only the stack trace is printed and no message
		// is posted, so thirdPartyLogin never runs and the progress dialog remains up.
		if (action == 8) {
			// 授权成功
			try {
				userConfig.setLoginName(platform.getDb().getUserId());
				userConfig.setPassword("");
				userConfig.setNickName(platform.getDb().get("nickname"));
				userConfig.setSex(platform.getDb().get("gender"));
				userConfig.setAddr(AddressParser.parseAddress(data));
				userConfig.setFilePath(avatarUrlOf(platform, data));

				// UIHandler delivers MSG_AUTH_COMPLETE to handleMessage, which then runs
				// thirdPartyLogin.
				UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 第三方登录至云端 */
	private void thirdPartyLogin(UserXmlConfig tpUser) {

		// tpUser is the shared userConfig filled in onComplete. It is sent as the only user in the
		// list, and ThirdLoginCallback keeps a reference to it.
		String url = ApiUrls.buildTokenApiUrl(this, "ReqThirdLoginPage", "");
		JSONObject jsonObj = new JSONObject();

		UserDataXmlConfig userData = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> v = new ArrayList<UserXmlConfig>();
		v.add(tpUser);
		userData.setUsers(v);

		ObjectSerializer.write(jsonObj, userData);

		Logger.debug("", "=ThirdLogin请求==jsonObj===" + jsonObj.toString());

		LoginErrorCallback errorHandler2 = new LoginErrorCallback(this);

		ThirdLoginCallback successHandler = new ThirdLoginCallback(this, tpUser);

		ApiRequest.postData(this, url, jsonObj.toString().getBytes(), NetSettings.PRESET_B,
				errorHandler2, null, successHandler, null);
	}

	private String avatarUrlOf(Platform plat, HashMap<String, Object> aData) {

		// Returns null when aData is null or the platform is none of the three checked. Renren
		// yields an empty string, while Sina and QZone each read their own avatar key.
		String imageUrl = null;
		if (aData != null) {
			if (plat.getName().equals(SinaWeibo.NAME)) {
				imageUrl = (String) aData.get("avatar_hd");
			} else if (plat.getName().equals(QZone.NAME)) {
				imageUrl = (String) aData.get("figureurl_qq_2");
			} else if (plat.getName().equals(Renren.NAME)) {
				imageUrl = "";
			}

		}
		return imageUrl;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// MSG_AUTH_ERROR is posted only for action 8, but the stack trace is printed for every
		// action.
		if (action == 8) {
			// 错误消息
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		throwable.printStackTrace();
	}

	@Override
	protected void onDestroy() {
		// The SDK is stopped before super.onDestroy, matching initSDK in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * 登录结果处理类。
	 * 
	 * **/
	class ResultHandler extends Handler {
		/**
		 * As an inner class, this handler reaches the activity's progressDialog and finish. Both
		 * success codes end with the daily sign-in check and finish; both failure codes keep the
		 * screen open for another try.
		 */
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			Intent intent = new Intent();
			switch (message.what) {
			case MSG_LOGIN_SUCCESS:
				// 等待框消失。
				if ((progressDialog != null) && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 登录成功提示
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
				SignInChecker.checkDailySignIn(LoginActivity.this);
				finish();
				break;
			case MSG_LOGIN_FAILED:
				// 等待框消失。
				if ((progressDialog != null) && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// If the bundle has no "message" entry, getString returns null and the toast text
				// ends with "null".
				Toast.makeText(
						LoginActivity.this,
						getResources().getString(
								R.string.login_failed)
								+ bundle.getString("message"),
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_THIRD_LOGIN_SUCCESS:
				// 等待框消失。
				if ((progressDialog != null) && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 登录成功提示
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
				SignInChecker.checkDailySignIn(LoginActivity.this);
				finish();
				break;
			case MSG_THIRD_LOGIN_FAILED:
				// 等待框消失。
				if ((progressDialog != null) && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(
						LoginActivity.this,
						getResources().getString(
								R.string.login_other_failed)
								+ bundle.getString("message"),
						Toast.LENGTH_SHORT).show();
				break;

			}
		}
	}
}
