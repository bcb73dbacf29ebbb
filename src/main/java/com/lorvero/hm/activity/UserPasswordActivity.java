/*
 * Lets the signed-in user set a new password. The current user is read when the activity object is
 * constructed, and onCreate builds the screen and gives the submit button a
 * PasswordSubmitClickListener. initTitleBar checks the two fields in a fixed order. When every
 * check passes, it stores the text in newPassword and calls savePassword, which posts the user
 * info request with a parser and a callback built on this activity.
 */
package com.lorvero.hm.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.UserDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import java.util.ArrayList;

import org.json.JSONObject;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

/**
 * 修改密码
 * @description 提交新密码，成功后保存到当前用户
 *
 */
public class UserPasswordActivity extends TitleFragmentActivity {

	/** 当前用户 */
	final UserXmlConfig userConfig;
	/** 处理修改密码的返回 */
	final Handler handler;
	/** 提交的新密码 */
	String newPassword;

	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;

	public UserPasswordActivity() {
		// This runs before onCreate, so userConfig is whichever user was current when the activity
		// was instantiated. Being final, it is never read again.
		userConfig = AccountManager.getInstance().getCurrentUser();
		handler = new UserPasswordHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This comes before the title calls because the title bar exists only after the base
		// class's setContentView.
		setContentView(R.layout.user_password);

		AccountManager.getInstance().requireLoginOrFinish(this);

		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
		setTitle(getString(R.string.user_password_title));

		newPasswordEdit = (EditText) findViewById(R.id.et_user_password_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_user_password_confirm);
		findViewById(R.id.btn_user_password_submit).setOnClickListener(new PasswordSubmitClickListener(this));
	}

	/**
	 * 检查输入的新密码，通过后提交
	 */
	final void initTitleBar() {
		// The checks stop at the first failure and show one toast: empty new password, bad format,
		// empty confirmation, then mismatch. For example "abc12" has five characters and fails the
		// 6-to-16 word-character pattern, so the confirmation is never looked at.
		String password = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if (password.equals("")) {
			Toast.makeText(this, getString(R.string.input_new_password), Toast.LENGTH_SHORT).show();
		} else if (!InputValidator.isValidPassword(password)) {
			Toast.makeText(this, getString(R.string.input_correct_password), Toast.LENGTH_SHORT).show();
		} else if (confirmPassword.equals("")) {
			Toast.makeText(this, getString(R.string.input_confirm_password), Toast.LENGTH_SHORT).show();
		} else if (!confirmPassword.equals(password)) {
			Toast.makeText(this, getString(R.string.input_correct_confirmpassword), Toast.LENGTH_SHORT).show();
		} else {
			// savePassword reads newPassword, so it must be set before the call.
			newPassword = password;
			savePassword(getBaseContext());
		}
	}

	/**
	 * 提交新密码：用户信息接口，USERS中带上新的password
	 */
	private void savePassword(Context context) {
		// The URL is built with the base context passed in, while the request below is posted with
		// the activity itself.
		String url = ApiUrls.buildTokenApiUrl(context, "ReqUserInfoPage", "");
		Logger.debug("==postUserPassword 请求参数=======", "" + url);

		JSONObject jsonRequest = new JSONObject();
		UserDataXmlConfig request = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();

		// A fresh user object carries only the id, login name, device fields, OS fields and the
		// new password, not every field of the current user.
		UserXmlConfig user = new UserXmlConfig();
		user.setId(userConfig.getId());
		user.setLoginName(userConfig.getLoginName());
		user.setDeviceName(userConfig.getDeviceName());
		user.setDeviceId(userConfig.getDeviceId());
		user.setOs(userConfig.getOs());
		user.setOsVer(userConfig.getOsVer());
		user.setPassword(newPassword);
		users.add(user);
		request.setUsers(users);
		// The request object is written into jsonRequest, whose text bytes become the POST body.
		ObjectSerializer.writeJson(jsonRequest, request);

		PasswordSaveParser parser = new PasswordSaveParser(this);
		PasswordNoopCallback callback = new PasswordNoopCallback(this);
		ApiRequest.postData(this, url, jsonRequest.toString().getBytes(), NetSettings.CONTENT_TYPE,
				callback, null, parser, null);
	}
}
