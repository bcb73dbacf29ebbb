/*
 * Runs the account settings screen. onCreate labels the update row by comparing the application's
 * cache state with the installed version code, hides the password row for third-party-platform
 * users, then writes the current user into the feedback agent's contact map before syncing it.
 * Every onResume recomputes the cache-size label from the internal and external cache directories.
 * Clearing the cache runs on a worker thread that posts what 4 to CleanCacheHandler, which
 * dismisses the progress dialog, shows a toast and refreshes the label; share results come back to
 * MessageHandler as what 304 or 305.
 */
package com.lorvero.hm.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShowShareView;

import com.lorvero.app.R;
import com.lorvero.hm.sqlite.HmDataAccessor;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.CacheUtils;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.ToastUtil;
import com.lorvero.hm.util.UpdateChecker;
import com.lorvero.hm.util.DialogHelper;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.UserXmlConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class AccountSettingActivity extends TitleFragmentActivity {

	private final String tag = "AccountSettingActivity";
	private TextView cleanCacheText;
	private TextView checkUpdateText;
	private CleanCacheHandler cleanCacheHandler;
	private ImageLoader imageLoader;
	private HmDataAccessor dbHelper = null;
	private FeedbackAgent feedbackAgent;
	HmProgressDialog progressDialog;// 清除缓存进度

	private static final String CONTACT_PLAIN_KEY = "plain";

	private MessageHandler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountsetting);
		messageHandler = new MessageHandler();

		setTitle(getResources().getString(R.string.account_setting_title));
		titleBar.setLeftTheme(TitleBarView.THEME_BACK_ICON);
		imageLoader = ImageLoader.getInstance();
		cleanCacheHandler = new CleanCacheHandler();

		checkUpdateText = (TextView) findViewById(R.id.accountCheckUpdateTv);
		cleanCacheText = (TextView) findViewById(R.id.accountCleanCacheTv);
		// If the package lookup fails the version code falls back to 99999, so the update hint
		// then needs a larger cache state; e.g. cache state 12 against installed code 10 shows the
		// update text with getAppVersion.
		if (HmApplication.getHmApplication().getCacheState() > getVersionCode()) {
			checkUpdateText.setText("请更新至最新版 V" + HmApplication.getHmApplication().getAppVersion());
		} else {
			checkUpdateText.setText("已为最新版  V" + getVersionName());
		}
		// getCurrentUser is dereferenced here and in syncUserInfo, so a user must be set before
		// this screen opens; any platform value above 0 hides the password row.
		if (AccountManager.getInstance().getCurrentUser().getThirdPlatForm() > 0) {
			findViewById(R.id.ll_account_setting_pwd).setVisibility(View.GONE);
		}

		feedbackAgent = new FeedbackAgent(this);
		// Runs after the agent is constructed because syncUserInfo reads feedbackAgent, and before
		// sync so the agent already holds the updated user info.
		this.syncUserInfo();
		this.feedbackAgent.sync();

	}

	/**
	 * 同步用户信息
	 */
	public void syncUserInfo() {
		UserInfo info = feedbackAgent.getUserInfo();
		// A missing UserInfo or contact map is replaced with a new one so the puts below always
		// have a target.
		if (info == null) {
			Logger.debug(tag, "=====umeng UserInfo is null ====");
			info = new UserInfo();
		}
		Map<String, String> contact = info.getContact();
		if (contact == null) {
			contact = new HashMap<String, String>();
		}
		UserXmlConfig currentUser = AccountManager.getInstance().getCurrentUser();
		// Stored as login name and nickname joined by a semicolon, e.g. login u100 and nickname
		// nick give u100;nick.
		contact.put(CONTACT_PLAIN_KEY, currentUser.getLoginName() + ";" + currentUser.getNickName());
		contact.put("gender", currentUser.getSex());
		info.setContact(contact);

		feedbackAgent.setUserInfo(info);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume so the cache size shown is current after returning from other
		// screens.
		this.initTitleBar();
	}

	private void initTitleBar() {
		double inCache = CacheUtils.getCacheDirSize(getBaseContext());
		Logger.debug(tag, CacheUtils.getCacheDirectory(getBaseContext()).getAbsolutePath() + ":" + inCache);

		//外部缓存目录
		double exCache = CacheUtils.getExternalCacheSize(getBaseContext());
		Logger.debug(tag, CacheUtils.getExternalCacheDirectory(getBaseContext()).getAbsolutePath() + ":" + exCache);

		// Internal and external sizes are summed before StringHelper.formatInteger formats them
		// into account_cache_format.
		this.cleanCacheText.setText(getString(R.string.account_cache_format,
				StringHelper.formatInteger(inCache + exCache)));

	}

	public void userInfoClick(View view) {
		ActivityNavigator.startActivity(this, UserPersonalDataActivity.class);
	}

	public void userPasswordClick(View view) {
		ActivityNavigator.startActivity(this, UserPasswordActivity.class);
	}

	public void shareClick(View view) {
		ActivityNavigator.startActivity(this, AuthShareActivity.class);
	}

	public void recommendedClick(View view) {
		ShowShareView sharePopupWindow = new ShowShareView(this);
		// messageHandler receives the share outcome as what 304 or 305 with the text under the
		// message key.
		sharePopupWindow.showShare(R.drawable.ic_launcher, getResources().getString(R.string.app_name),
				getString(R.string.share_recommended_title), getString(R.string.share_recommended_msg),
				"http://api.mall.example/AppIcon.png", "http://download.mall.example", 9, "app", messageHandler);
	}

	public void checkUpdateClick(View view) {
		UpdateChecker checker = new UpdateChecker(this, 1);
		checker.checkUpdate();
	}

	public void feedBackClick(View view) {
		ActivityNavigator.startActivity(this, FeedBackActivity.class);
	}

	public void aboutClick(View view) {
		ActivityNavigator.openWebBrowser(this, "http://api.mall.example/Api.tkx?Source=StaticPage&key=app_about");
	}

	public void helpClick(View view) {
		ActivityNavigator.openWebBrowser(this, "http://api.mall.example/Api.tkx?Source=StaticPage&key=app_help");
	}

	// 收货地址 Action
	public void addressClick(View view) {
		ActivityNavigator.startActivity(this, AddressListActivity.class);
	}

	// 清除缓存 Action
	public void clearCacheClick(View view) {
		// The dialog is created on the first clear and reused afterwards.
		if (progressDialog == null)
			progressDialog = new HmProgressDialog(this);
		progressDialog.show();
		// Clearing runs off the UI thread; the result comes back through cleanCacheHandler rather
		// than touching views here.
		new Thread(new ClearCacheTask()).start();
	}

	// 退出 Action
	public void loginOutClick(View view) {
		// The share SDK is initialised before the logout dialog, whose button handling is given to
		// AccountSettingActionListener.
		ShareSDK.initSDK(this);
		DialogHelper.showDialog(android.R.drawable.ic_dialog_alert, AccountSettingActivity.this,
				getString(R.string.account_logout_confitm), getString(R.string.global_cancel),
				getString(R.string.account_logout), getString(R.string.account_logout_confirm_msg),
				new AccountSettingActionListener(AccountSettingActivity.this), null);

	}

	/**
	 * 当前安装包的版本名
	 */
	private String getVersionName() {
		String versionName = "1.0";
		try {
			versionName = getPackageManager().getPackageInfo("com.lorvero.hm", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private int getVersionCode() {
		// Fallback when the package lookup throws; its large value keeps the update hint in
		// onCreate hidden unless the cache state exceeds it.
		int versionCode = 99999;
		try {
			versionCode = getPackageManager().getPackageInfo("com.lorvero.hm", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 清除缓存
	 */
	class ClearCacheTask implements Runnable {

		@Override
		public void run() {
			// Memory and disc image caches go first, then the external and internal cache
			// directories; all finish before the completion message is sent.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
			CacheUtils.clearCustomExternalCache(getBaseContext());
			CacheUtils.clearCacheDir(getBaseContext());
			Message msg = new Message();
			// Must match case 4 in CleanCacheHandler, otherwise the dialog is not dismissed and
			// the label not refreshed.
			msg.what = 4;// 清除完成
			cleanCacheHandler.sendMessage(msg);
		}

	}

	/**
	 * 清除缓存返回处理
	 */
	class CleanCacheHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:// 清除缓存完
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(AccountSettingActivity.this, getResources().getString(R.string.clean_up),
						Toast.LENGTH_SHORT).show();
				// 刷新
				initTitleBar();
				break;
			}
		}
	}

	/**
	 * 分享返回的消息
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// 304 signals success and 305 an error; both carry their text in the bundle's message
			// key.
			switch (msg.what) {
			// 成功
			case 304:
				String result = b.getString("message");
				ToastUtil.showShareSuccessToast(AccountSettingActivity.this, result);
				break;
			case 305:
				String err = b.getString("message");
				Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	}

}
