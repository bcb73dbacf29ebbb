/*
 * Drives the account screens as a user would against the server started by AppTestBase: each test
 * builds activities with Robolectric, types into fields, clicks, and waits with await until a
 * toast, a closing screen or the login state shows the server's answer. Login state in
 * AccountManager, the stored token and the local user table outlive a single test, so tests either
 * log out first or register a fresh address. Generated addresses and mobiles carry a counter so no
 * two tests collide on the server. The helpers at the end share typing, login, registration,
 * binding and the check-in screen's loading wait.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.AccountSettingActivity;
import com.lorvero.hm.activity.BindingMobileActivity;
import com.lorvero.hm.activity.CollectRecordsActivity;
import com.lorvero.hm.activity.ForgetPasswordActivity;
import com.lorvero.hm.activity.GuessRecordsActivity;
import com.lorvero.hm.activity.IndexGuessActivity;
import com.lorvero.hm.activity.LoginActivity;
import com.lorvero.hm.activity.LoveRecordsActivity;
import com.lorvero.hm.activity.MallOrderListActivity;
import com.lorvero.hm.activity.RegistrationActivity;
import com.lorvero.hm.activity.ScoreDetailActivity;
import com.lorvero.hm.activity.SignInActivity;
import com.lorvero.hm.activity.UserCenterActivity;
import com.lorvero.hm.activity.UserPasswordActivity;
import com.lorvero.hm.activity.UserPersonalDataActivity;
import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.HmDataAccessor;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.xml.UserXmlConfig;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in and out, registration, passwords, mobile binding, check-in, profile, points, user centre. */
public class AccountJobsTest extends AppTestBase {
	/**
	 * The password every account made by register() gets; tests that log back in after registering
	 * rely on it, and it passes the length check that "abc" fails.
	 */
	private static final String PASSWORD = "secret1";
	/**
	 * Bumped by each generated address or mobile, so two calls in the same clock tick still
	 * differ.
	 */
	private static int serial;

	// ---- stay signed in ----

	@Test
	public void newStartLogsInAgainWithTheStoredAccount() {
		// Logs out first so the login below is a fresh one and not the state left by an earlier
		// test.
		logOut();
		logIn("demo@hm.test", "demo123");
		// Kept to prove that the restart fetches a new token rather than reusing this one.
		String token = PrefUtil.getToken(app());
		// the process ends; the next start creates the application again
		AccountManager.getInstance().setLoggedIn(false);
		app().onCreate();
		await(() -> AccountManager.getInstance().isLoggedIn());
		assertEquals("demo@hm.test", AccountManager.getInstance().getCurrentUser().getLoginName());
		assertEquals("演示用户", AccountManager.getInstance().getCurrentUser().getNickName());
		// Passes only when the token is non-empty and differs from the one held before the
		// restart.
		assertFalse(PrefUtil.getToken(app()).isEmpty() || PrefUtil.getToken(app()).equals(token));
	}

	// ---- log in with e-mail and password ----

	@Test
	public void logInStoresTokenAndUser() {
		logOut();
		LoginActivity login = logIn("demo@hm.test", "demo123");
		assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertTrue(AccountManager.getInstance().isLoggedIn());
		// The server's token is expected to be exactly 32 characters long.
		assertEquals(32, PrefUtil.getToken(app()).length());
		assertEquals("normalLogin", PrefUtil.getString(app(), "loginType", ""));
		// Reads the local user table directly; the account is stored there with its password as
		// typed.
		List<?> rows = new HmDataAccessor(UserXmlConfig.class).queryList(HmAppDbHelper.getInstance(app()), null, null, null, null);
		assertEquals("demo@hm.test", ((UserXmlConfig) rows.get(0)).getLoginName());
		assertEquals("demo123", ((UserXmlConfig) rows.get(0)).getPassword());
	}

	@Test
	public void loginRefusesEmptyOrMalformedInputAndShowsTheServersMessage() {
		logOut();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Clicking with empty fields shows that the checks run in order (name empty, name not an
		// address, password empty), each fix revealing the next message; none reach the server, so
		// no await is needed.
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals(login.getString(R.string.username_not_null), ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_edittext, "demo");
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals(login.getString(R.string.input_correct_emails), ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_edittext, "demo@hm.test");
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals(login.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password_edittext, "wrong99");
		login.findViewById(R.id.loginBtn).performClick();
		// The server's refusal text is appended to the local failure string and arrives
		// asynchronously, hence the await.
		String refused = login.getString(R.string.login_failed) + "用户名或密码错误";
		await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing() || AccountManager.getInstance().isLoggedIn());
	}

	// ---- third-party login ----

	@Test
	public void qqAccountLogsInThroughTheServer() {
		logOut();
		QZone qq = new QZone(app());
		// Seeds the third-party platform's local store with a unique user id and a nickname, so
		// the login button finds an existing authorisation and the server sees a new account.
		qq.getDb().putUserId("qq" + System.nanoTime());
		qq.getDb().put("nickname", "小企鹅");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		await(login::isFinishing);
		assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertTrue(AccountManager.getInstance().isLoggedIn());
		assertEquals("小企鹅", AccountManager.getInstance().getCurrentUser().getNickName());
		assertEquals("thirdLogin", PrefUtil.getString(app(), "loginType", ""));
		// a third-party account has no password to change
		AccountSettingActivity settings = settings();
		assertEquals(View.GONE, settings.findViewById(R.id.ll_account_setting_pwd).getVisibility());
		// and it is signed in again on the next start
		String token = PrefUtil.getToken(app());
		// Same restart as in the first test, now for a third-party account: the login must come
		// back from stored data with the same nickname and a new token.
		AccountManager.getInstance().setLoggedIn(false);
		app().onCreate();
		await(() -> AccountManager.getInstance().isLoggedIn());
		assertEquals("小企鹅", AccountManager.getInstance().getCurrentUser().getNickName());
		assertFalse(PrefUtil.getToken(app()).equals(token));
	}

	@Test
	public void thirdPartyLoginWithoutAnAccountReportsTheAuthorisationError() {
		logOut();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// No user is stored for this platform, so the attempt ends in the authorisation error and
		// nothing is signed in.
		login.findViewById(R.id.login_sina).performClick();
		String error = login.getString(R.string.auth_error);
		await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}

	// ---- register ----

	@Test
	public void registerCreatesTheAccountAndOpensMobileBinding() {
		String email = newEmail("reg");
		RegistrationActivity reg = register(email);
		assertEquals(reg.getString(R.string.registered_success), ShadowToast.getTextOfLatestToast());
		// Registration opens the mobile binding screen next; the intent is consumed here, so the
		// check below starts from a clean queue.
		assertEquals(BindingMobileActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertEquals(email, AccountManager.getInstance().getCurrentUser().getLoginName());
		// the server holds the account
		logOut();
		logIn(email, PASSWORD);

		RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		again.findViewById(R.id.tv_user_protocol).performClick();
		Intent browser = shadowOf(again).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
		// The agreement link opens the in-app browser on a static page chosen by key; only the
		// URL's tail is checked, since its start depends on the server address.
		assertTrue(browser.getStringExtra(ActivityNavigator.WEB_BROWSER_URL_EXTRA).endsWith("Source=StaticPage&key=user_protocol"));
	}

	@Test
	public void registrationChecksItsFieldsTheAgreementAndTakenNames() {
		logOut();
		RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		View button = reg.findViewById(R.id.regitrationBtn);
		button.performClick();
		assertEquals(reg.getString(R.string.username_not_null), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.registration_username_edittext, "someone");
		button.performClick();
		assertEquals(reg.getString(R.string.input_correct_emails), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.registration_username_edittext, "demo@hm.test");
		button.performClick();
		assertEquals(reg.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.registration_password_edittext, "abc");
		button.performClick();
		assertEquals(reg.getString(R.string.input_correct_password), ShadowToast.getTextOfLatestToast());
		CheckBox agree = (CheckBox) reg.findViewById(R.id.btn_user_protocol);
		agree.performClick();
		// The agreement box starts ticked, so the first click unticks it and disables the button,
		// and the second click enables it again.
		assertFalse(button.isClickable());
		agree.performClick();
		assertTrue(button.isClickable());
		type(reg, R.id.registration_password_edittext, PASSWORD);
		button.performClick();
		// The seeded demo address is already taken, so the server's message is appended to the
		// local failure string.
		String taken = reg.getString(R.string.registered_failed) + "该账号已注册";
		await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}

	// ---- forgotten password ----

	@Test
	public void resetByEmailInThreeStepsThenTheNewPasswordLogsIn() {
		String email = newEmail("forget");
		register(email);
		logOut();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgetBtn).performClick();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// Switches the screen from the mobile route to the e-mail route before typing the address.
		forget.findViewById(R.id.btn_email_get_password).performClick();
		type(forget, R.id.et_EmailEditText, email);
		TextView getCode = (TextView) forget.findViewById(R.id.btn_bMGetVerificationEmailCodeBtn);
		getCode.performClick();
		// the code is mailed, and the button counts down from a second after the reply
		String again = forget.getString(R.string.get_again);
		await(() -> {
			// Advances the main looper's clock 100 ms per pass, so the one-second countdown ticks
			// without real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return getCode.getText().toString().endsWith(again);
		});
		// The first label seen with the retry text is one tick after the reply, so it reads 89s
		// followed by that text.
		assertEquals("89s" + again, getCode.getText().toString());

		// The code is read from the server's record of codes sent to this address, as the user
		// would read it from the mail.
		type(forget, R.id.et_verificationCodeEmailEdittext, server.HmServer.sentCode(email));
		forget.findViewById(R.id.btn_commitVerificationEmailCodeBtn).performClick();
		// A verified code reveals the new-password panel, which only appears after the server's
		// answer.
		await(() -> forget.findViewById(R.id.ll_input_new_password).getVisibility() == View.VISIBLE);
		assertEquals("验证成功!", ShadowToast.getTextOfLatestToast());

		type(forget, R.id.et_inputnewpasswordEditText, "fresh22");
		type(forget, R.id.et_inputpasswordEdittext, "fresh22");
		forget.findViewById(R.id.btn_commitNewPassword).performClick();
		await(forget::isFinishing);
		assertEquals("修改密码成功!", ShadowToast.getTextOfLatestToast());
		// logIn asserts the login succeeds, proving the server stored the new password.
		logIn(email, "fresh22");
	}

	@Test
	public void forgottenPasswordChecksEachStepsInput() {
		logOut();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// The mobile route's checks are local: an empty number, then a short one, each shows its
		// toast at once.
		forget.findViewById(R.id.btn_bMGetVerificationCodeBtn).performClick();
		assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_MoblieEditText, "1380000");
		forget.findViewById(R.id.btn_bMGetVerificationCodeBtn).performClick();
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		// The code check runs before the number is checked again, so an empty code is reported
		// even with an invalid number typed.
		forget.findViewById(R.id.btn_commitVerificationCodeBtn).performClick();
		assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
		// the seeded demo user's mobile, with a code never sent
		type(forget, R.id.et_MoblieEditText, "13800000001");
		type(forget, R.id.et_verificationCodeEdittext, "000000");
		forget.findViewById(R.id.btn_commitVerificationCodeBtn).performClick();
		// A code that was never sent is refused by the server, whose reason follows the failure
		// prefix.
		await(() -> "验证失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		forget.findViewById(R.id.btn_email_get_password).performClick();
		forget.findViewById(R.id.btn_bMGetVerificationEmailCodeBtn).performClick();
		assertEquals("邮箱地址不能为空!", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_EmailEditText, "demo@");
		forget.findViewById(R.id.btn_bMGetVerificationEmailCodeBtn).performClick();
		assertEquals("请输入正确的邮箱地址!", ShadowToast.getTextOfLatestToast());

		// The new-password step is checked locally even though no code was verified, in order:
		// empty, malformed (a space is refused), missing confirmation, confirmation differing.
		forget.findViewById(R.id.btn_commitNewPassword).performClick();
		assertEquals(forget.getString(R.string.input_new_password), ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_inputnewpasswordEditText, "a b");
		forget.findViewById(R.id.btn_commitNewPassword).performClick();
		assertEquals(forget.getString(R.string.input_correct_password), ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_inputnewpasswordEditText, "fresh22");
		forget.findViewById(R.id.btn_commitNewPassword).performClick();
		assertEquals(forget.getString(R.string.input_confirm_password), ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_inputpasswordEdittext, "fresh23");
		forget.findViewById(R.id.btn_commitNewPassword).performClick();
		assertEquals(forget.getString(R.string.input_correct_confirmpassword), ShadowToast.getTextOfLatestToast());
	}

	// ---- bind or change the mobile ----

	@Test
	public void bindThenChangeTheMobileWithTheTextedCode() {
		// register returns the registration screen, whose next started intent is the binding
		// screen opened here.
		RegistrationActivity reg = register(newEmail("bind"));
		BindingMobileActivity bind = Robolectric.buildActivity(BindingMobileActivity.class,
				shadowOf(reg).getNextStartedActivity()).setup().get();
		String mobile = newMobile();
		// bindMobile types the number, asks for a code, types the code the server recorded, and
		// waits for the screen to close.
		bindMobile(bind, mobile);
		assertEquals("10" + bind.getString(R.string.binding_moblie_success_wrods), ShadowToast.getTextOfLatestToast());
		// After a first binding the check-in screen opens next.
		assertEquals(SignInActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
		assertEquals(mobile, AccountManager.getInstance().getCurrentUser().getMobile());

		// change it from the personal data screen
		UserPersonalDataActivity data = Robolectric.buildActivity(UserPersonalDataActivity.class).setup().get();
		TextView mobileRow = (TextView) data.findViewById(R.id.tv_moblie);
		assertEquals(mobile, mobileRow.getText().toString());
		// Tapping the mobile row opens the binding screen in change mode, so the same steps end
		// with a different toast.
		mobileRow.performClick();
		BindingMobileActivity change = Robolectric.buildActivity(BindingMobileActivity.class,
				shadowOf(data).getNextStartedActivity()).setup().get();
		// A second fresh number, so the server does not meet one already bound.
		String other = newMobile();
		bindMobile(change, other);
		assertEquals("修改绑定手机成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(other, AccountManager.getInstance().getCurrentUser().getMobile());
	}

	@Test
	public void bindingChecksTheNumberAndTheCode() {
		register(newEmail("bindcheck"));
		BindingMobileActivity bind = Robolectric.buildActivity(BindingMobileActivity.class).setup().get();
		bind.findViewById(R.id.bMGetVerificationCodeBtn).performClick();
		assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
		// This number has eleven digits yet is refused, so the format check is more than a length
		// test.
		type(bind, R.id.bindingMoblieEditText, "12345678901");
		bind.findViewById(R.id.bMGetVerificationCodeBtn).performClick();
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		bind.findViewById(R.id.commitVerificationCodeBtn).performClick();
		assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.verificationCodeEdittext, "123456");
		bind.findViewById(R.id.commitVerificationCodeBtn).performClick();
		// A code that was never sent is refused by the server and the screen stays open for
		// another try.
		await(() -> "绑定手机失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());
	}

	// ---- daily check-in ----

	@Test
	public void checkInOnceForPointsTheSecondTimeIsRefused() {
		register(newEmail("checkin"));
		SignInActivity first = openSignIn();
		// Before checking in, a new user is on day 1, is offered 5 points and holds 0.
		assertEquals("您是第1天连续签到", text(first, R.id.tv_sign_in_date));
		assertEquals("签到即可获得5个积分", text(first, R.id.tv_sign_in_date_credits));
		assertEquals("0", text(first, R.id.tv_sign_in_credits));
		// Opened before the check-in, so it still offers the button; used below to make the server
		// itself refuse a second check-in.
		SignInActivity stale = openSignIn();

		first.findViewById(R.id.btn_sign_in).performClick();
		await(() -> "您已连续签到1天".equals(text(first, R.id.tv_sign_in_date)));
		assertEquals("今日已签到获得5个积分", text(first, R.id.tv_sign_in_date_credits));
		assertEquals("5", text(first, R.id.tv_sign_in_credits));
		// The check-in is also recorded locally, which other screens read to show today as done.
		assertTrue(PrefUtil.hasCheckedInToday(app()));

		// a screen opened before the check-in: the server refuses a second one
		stale.findViewById(R.id.btn_sign_in).performClick();
		await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		// opened now: today's state, and nothing to tap
		SignInActivity later = openSignIn();
		assertEquals("今日已签到获得5个积分", text(later, R.id.tv_sign_in_date_credits));
		// A screen opened after today's check-in leaves the button without a click listener.
		assertFalse(later.findViewById(R.id.btn_sign_in).hasOnClickListeners());
		// and the user centre flags today as done
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// The user centre loads its state, so its check-in label is awaited rather than read at
		// once.
		await(() -> centre.getString(R.string.usercenter_checked_in).equals(text(centre, R.id.tv_usercenter_check_in)));
	}

	// ---- log out ----

	@Test
	public void logOutClearsTheAccountAndHomeAsksForLogin() {
		logOut();
		logIn("demo@hm.test", "demo123");
		AccountSettingActivity settings = settings();
		// Calls the layout's click handler directly, passing no view.
		settings.loginOutClick(null);
		// Confirms the log-out dialog; until then nothing is cleared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(settings::isFinishing);
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertEquals("", PrefUtil.getToken(app()));
		assertEquals("", PrefUtil.getString(app(), "loginType", ""));
		// Log-out empties the token, the login type and the local user table.
		assertTrue(new HmDataAccessor(UserXmlConfig.class).queryList(HmAppDbHelper.getInstance(app()), null, null, null, null).isEmpty());

		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(IndexGuessActivity.class.getName(), home.getComponent().getClassName());
		ActivityController<IndexGuessActivity> index = Robolectric.buildActivity(IndexGuessActivity.class).setup();
		// Delivering the home intent to an existing home screen while signed out makes it start
		// the login screen.
		index.newIntent(home);
		assertEquals(LoginActivity.class.getName(), shadowOf(index.get()).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- change the password ----

	@Test
	public void changedPasswordLogsIn() {
		String email = newEmail("pwd");
		register(email);
		AccountSettingActivity settings = settings();
		// Opens the password screen, which asks only for the new password and its confirmation.
		settings.userPasswordClick(null);
		UserPasswordActivity change = Robolectric.buildActivity(UserPasswordActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		type(change, R.id.et_user_password_new, "other33");
		type(change, R.id.et_user_password_confirm, "other33");
		change.findViewById(R.id.btn_user_password_submit).performClick();
		await(change::isFinishing);
		assertEquals(change.getString(R.string.userinfo_save_password_sucess), ShadowToast.getTextOfLatestToast());
		logOut();
		logIn(email, "other33");
	}

	// ---- profile and avatar ----

	@Test
	public void editedProfileAndAvatarAreShownAgain() {
		String email = newEmail("profile");
		register(email);
		AccountSettingActivity settings = settings();
		settings.userInfoClick(null);
		Intent open = shadowOf(settings).getNextStartedActivity();
		UserPersonalDataActivity data = Robolectric.buildActivity(UserPersonalDataActivity.class, open).setup().get();
		type(data, R.id.input_nickname, "小红帽");
		data.findViewById(R.id.girl).performClick();
		data.findViewById(R.id.input_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month passed to updateDate is zero-based, so 2 means the third month; the screen
		// shows month and day unpadded, while the server's copy reloaded later comes back padded
		// to two digits.
		picker.updateDate(1990, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the date callback so the field is updated before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-3-5", text(data, R.id.input_birthday));
		data.findViewById(R.id.titlebar_right_layout).performClick();
		await(data::isFinishing);
		assertEquals(data.getString(R.string.userinfo_save_userinfo_sucess), ShadowToast.getTextOfLatestToast());

		// a picked picture, cropped, uploaded
		UserPersonalDataActivity avatar = Robolectric.buildActivity(UserPersonalDataActivity.class, open).setup().get();
		avatar.findViewById(R.id.set_head_image).performClick();
		// The first item of the photo dialog starts the picture picker for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Returning a picked image makes the screen ask for a crop as its next result.
		shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries its bitmap in the data extra, which the screen uploads; the size
		// and colour are arbitrary.
		Bitmap face = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		face.eraseColor(0xffcc3344);
		shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		String uploaded = avatar.getString(R.string.userinfo_save_img_sucess);
		await(() -> uploaded.equals(ShadowToast.getTextOfLatestToast()));
		String picture = AccountManager.getInstance().getCurrentUser().getFilePath();
		// The uploaded picture is served from the server's image path; the path is the assertion's
		// message.
		assertTrue(picture, picture.startsWith(server.HmServer.url() + "/img/"));

		// the server keeps all of it: signed in again, the screen shows it
		logOut();
		logIn(email, PASSWORD);
		UserPersonalDataActivity again = Robolectric.buildActivity(UserPersonalDataActivity.class, open).setup().get();
		assertEquals("小红帽", text(again, R.id.input_nickname));
		assertTrue(((RadioButton) again.findViewById(R.id.girl)).isChecked());
		// Reloaded from the server after signing in again, the birthday comes back with two-digit
		// month and day.
		assertEquals("1990-03-05", text(again, R.id.input_birthday));
		assertEquals(picture, AccountManager.getInstance().getCurrentUser().getFilePath());
	}

	// ---- points and their history ----

	@Test
	public void pointsLevelAndHistoryInThreeTabs() {
		String email = newEmail("score");
		register(email);
		SignInActivity checkIn = openSignIn();
		checkIn.findViewById(R.id.btn_sign_in).performClick();
		// One check-in gives one points entry and one experience entry, so the lists below hold 1,
		// 1 and the combined 2.
		await(() -> "5".equals(text(checkIn, R.id.tv_sign_in_credits)));

		ScoreDetailActivity score = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
		ListView points = ((PullToRefreshListView) score.findViewById(R.id.scoreDetailListView)).getRefreshableView();
		ListView experience = ((PullToRefreshListView) score.findViewById(R.id.empiricalValueListView)).getRefreshableView();
		ListView all = ((PullToRefreshListView) score.findViewById(R.id.incomeOrExpenditureListView)).getRefreshableView();
		await(() -> points.getAdapter().getCount() == 1 && experience.getAdapter().getCount() == 1 && all.getAdapter().getCount() == 2);
		// the header: name with its level badge, and the points
		await(() -> text(score, R.id.tv_usercenter_integral).equals(score.getString(R.string.check_in_usercenter_integral, "5"))
				&& levelBadge(score) != null);
		assertEquals(email, text(score, R.id.tv_user_name));

		// Each tab shows its own list and hides the one shown before it.
		score.findViewById(R.id.empiricalValue).performClick();
		assertEquals(View.VISIBLE, score.findViewById(R.id.empiricalValueListView).getVisibility());
		assertEquals(View.GONE, score.findViewById(R.id.scoreDetailListView).getVisibility());
		score.findViewById(R.id.incomeorexpenditure).performClick();
		assertEquals(View.VISIBLE, score.findViewById(R.id.incomeOrExpenditureListView).getVisibility());
		assertEquals(View.GONE, score.findViewById(R.id.empiricalValueListView).getVisibility());
	}

	// ---- user centre ----

	@Test
	public void userCentreShowsTheUserAndLeadsToEachScreen() {
		String email = newEmail("centre");
		register(email);
		IndexGuessActivity home = Robolectric.buildActivity(IndexGuessActivity.class).setup().get();
		// a new user has today's check-in open: the home screen offers it first
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The home screen's check-in offer is consumed here, so the next started intent is the
		// user centre.
		assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.titlebar_right_layout).performClick();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(email, text(centre, R.id.tv_user_name));
		// A new user is offered 5 points for checking in and holds 0 points.
		await(() -> centre.getString(R.string.usercenter_check_in_fens, "5").equals(text(centre, R.id.tv_usercenter_check_in))
				&& "0".equals(text(centre, R.id.tv_usercenter_score)) && levelBadge(centre) != null);
		assertEquals(centre.getString(R.string.check_in_usercenter_integral, "0"), text(centre, R.id.tv_usercenter_integral));

		// Rows and screens are paired by index; each click consumes exactly one started intent, so
		// a row opening nothing would shift the pairing.
		int[] rows = { R.id.tv_usercenter_check_in, R.id.ll_usercenter_score, R.id.tv_usercenter_guess_records,
				R.id.tv_usercenter_mall_orders, R.id.tv_usercenter_collect, R.id.tv_usercenter_love, R.id.tv_usercenter_setting };
		Class<?>[] screens = { SignInActivity.class, ScoreDetailActivity.class, GuessRecordsActivity.class,
				MallOrderListActivity.class, CollectRecordsActivity.class, LoveRecordsActivity.class, AccountSettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			centre.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		}
	}

	// ---- helpers ----

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String newEmail(String tag) {
		// Time plus the counter keeps each address unused on the server across runs and within
		// one.
		return tag + System.currentTimeMillis() + "x" + (++serial) + "@hm.test";
	}

	private static String newMobile() {
		// nanoTime/1000 plus the counter, kept to its last eight digits and zero-padded after 137,
		// gives eleven digits; a remainder of 42 gives 13700000042.
		return String.format("137%08d", (System.nanoTime() / 1000 + ++serial) % 100000000L);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static Object levelBadge(Activity activity) {
		// Index 2 of the compound drawables is the one on the right of the name, set once the
		// level has loaded.
		return ((TextView) activity.findViewById(R.id.tv_user_name)).getCompoundDrawables()[2];
	}

	/** Logs out as the settings screen does, so the test starts signed out. */
	private static void logOut() {
		// Clears the signed-in state that earlier tests leave behind, since AccountManager and
		// stored data persist between tests.
		AccountManager.getInstance().logout(app());
	}

	/** Logs in through the login screen and waits until it closes, which it does once the account is stored. */
	private static LoginActivity logIn(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edittext, name);
		type(login, R.id.login_password_edittext, password);
		login.findViewById(R.id.loginBtn).performClick();
		// A failed login leaves the screen open, so this wait times out rather than reaching the
		// assertion.
		await(login::isFinishing);
		assertTrue(AccountManager.getInstance().isLoggedIn());
		return login;
	}

	/** Registers a new account through the registration screen with the agreement ticked; the user is then signed in. */
	private static RegistrationActivity register(String email) {
		// Logs out first so the new account is not created while another user is signed in.
		logOut();
		RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		type(reg, R.id.registration_username_edittext, email);
		type(reg, R.id.registration_password_edittext, PASSWORD);
		reg.findViewById(R.id.regitrationBtn).performClick();
		await(reg::isFinishing);
		assertTrue(AccountManager.getInstance().isLoggedIn());
		return reg;
	}

	private static void bindMobile(BindingMobileActivity bind, String mobile) {
		type(bind, R.id.bindingMoblieEditText, mobile);
		bind.findViewById(R.id.bMGetVerificationCodeBtn).performClick();
		// Polls the server's record of sent codes until the request has arrived; the code is then
		// typed as a user would.
		await(() -> server.HmServer.sentCode(mobile) != null);
		type(bind, R.id.verificationCodeEdittext, server.HmServer.sentCode(mobile));
		bind.findViewById(R.id.commitVerificationCodeBtn).performClick();
		await(bind::isFinishing);
	}

	private static SignInActivity openSignIn() {
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		// Waits until the server's check-in state has filled the date text, so callers read loaded
		// values.
		await(() -> text(signIn, R.id.tv_sign_in_date).length() > 0);
		return signIn;
	}

	/** The settings screen on a phone with its SD card in, which the screen measures. */
	private static AccountSettingActivity settings() {
		// The settings screen measures external storage, so it needs mounted storage and write
		// permission before it is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
	}
}
