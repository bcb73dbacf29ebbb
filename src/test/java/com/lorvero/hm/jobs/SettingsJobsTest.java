/*
 * Covers AccountSettingActivity and the screens its rows open, plus share platforms, recommending
 * the app, feedback, about, cache clearing and the two notification paths. logInAs logs out before
 * logging in, so each test starts from one known account; settingsAs then builds the settings
 * screen, and row finds a row by its label text. Background work is waited for through toasts or
 * state with await. The update test changes what server.HmServer offers and restores version 1.0.0
 * in finally so later tests see the usual version line.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.tencent.qq.QQ;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.AboutActivity;
import com.lorvero.hm.activity.AccountSettingActivity;
import com.lorvero.hm.activity.AddressListActivity;
import com.lorvero.hm.activity.AuthShareActivity;
import com.lorvero.hm.activity.DisclaimerActivity;
import com.lorvero.hm.activity.FeedBackActivity;
import com.lorvero.hm.activity.IndexGuessActivity;
import com.lorvero.hm.activity.RegistrationActivity;
import com.lorvero.hm.activity.UserPasswordActivity;
import com.lorvero.hm.activity.UserPersonalDataActivity;
import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.AlarmHelper;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.CacheUtils;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and its rows, share platforms, recommending the app, feedback, about, cache, notifications. */
public class SettingsJobsTest extends AppTestBase {
	/**
	 * Added to each registered name so two registrations in the same millisecond still differ.
	 */
	private static int serial;

	// ---- settings ----

	@Test
	public void settingsRowsOpenWhatTheirHandlersSayAndTheVersionIsShown() {
		AccountSettingActivity settings = settingsAs("demo@hm.test", "demo123");
		assertEquals("已为最新版  V1.0.0", text(settings, R.id.accountCheckUpdateTv));
		// Labels and screens are parallel arrays; entries 4 and 5 both open the browser and are
		// told apart by their page key.
		String[] rows = { "个人资料", "修改密码", "收货地址", "分享设置", "帮助", "关于我们" };
		Class<?>[] screens = { UserPersonalDataActivity.class, UserPasswordActivity.class, AddressListActivity.class,
				AuthShareActivity.class, WebBrowserActivity.class, WebBrowserActivity.class };
		for (int i = 0; i < rows.length; i++) {
			row(settings, rows[i]).performClick();
			Intent next = shadowOf(settings).getNextStartedActivity();
			// The row label is the failure message, naming the row that opened the wrong screen.
			assertEquals(rows[i], screens[i].getName(), next.getComponent().getClassName());
			if (i == 4 || i == 5) {
				String page = i == 4 ? "app_help" : "app_about";
				assertTrue(next.getStringExtra(ActivityNavigator.WEB_BROWSER_URL_EXTRA).endsWith("Source=StaticPage&key=" + page));
			}
		}
	}

	@Test
	public void versionLineAsksForTheNewerVersionOnceTheServerOffersOne() throws Exception {
		AccountSettingActivity settings = settingsAs("demo@hm.test", "demo123");
		// Version, build number and note of the update the server now offers.
		server.HmServer.publishUpdate("1.1.0", 2, "修复若干问题");
		try {
			row(settings, "检查更新").performClick();
			// Waits for the application's cache state to reach 2 after the check.
			await(() -> HmApplication.getHmApplication().getCacheState() == 2);
		} finally {
			server.HmServer.publishUpdate("1.0.0", 1, "首个版本");
		}
		// A newly built screen shows the version line the check left behind.
		AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
		assertEquals("请更新至最新版 V1.1.0", text(again, R.id.accountCheckUpdateTv));
	}

	// ---- share platforms ----

	@Test
	public void tappingAPlatformLinksItWithItsNicknameAndTappingAgainUnlinksIt() {
		// The nanoTime suffix gives the held account an id no earlier run used.
		QQ qq = new QQ(app());
		// the account the user signs in with on the platform's own page
		qq.holdAccount("qq" + System.nanoTime(), "小企鹅");
		AuthShareActivity share = Robolectric.buildActivity(AuthShareActivity.class).setup().get();
		ListView list = (ListView) share.findViewById(R.id.lv_sharelist);
		// populateItems creates the list's rows so getChildAt works; it is repeated after every
		// change to read fresh rows.
		shadowOf(list).populateItems();
		// Four platforms are listed, QQ first.
		assertEquals(4, list.getCount());
		String notLinked = share.getString(R.string.not_yet_authorized);
		assertFalse(name(list, 0).isChecked());
		assertEquals(notLinked, name(list, 0).getText().toString());

		shadowOf(list).performItemClick(0);
		String linked = share.getString(R.string.auth_success);
		// Linking runs in the background, so the test waits for the success toast before reading
		// the row.
		await(() -> linked.equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(list).populateItems();
		assertTrue(qq.isValid());
		assertTrue(name(list, 0).isChecked());
		assertEquals("小企鹅", name(list, 0).getText().toString());

		// A tap on a linked platform unlinks it at once, with no wait.
		shadowOf(list).performItemClick(0);
		assertFalse(qq.isValid());
		assertFalse(name(list, 0).isChecked());
		assertEquals(notLinked, name(list, 0).getText().toString());
		// a platform with no account to sign in with stays unlinked
		shadowOf(list).performItemClick(1);
		String failed = share.getString(R.string.auth_failed);
		// Row 1 has no held account, so linking fails with the failed toast.
		await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(list).populateItems();
		assertFalse(name(list, 1).isChecked());
	}

	// ---- recommend the app ----

	@Test
	public void recommendingTheAppSharesItAndEarnsPoints() {
		// This class's own register, taking only a tag.
		register("rec");
		AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
		row(settings, "推荐给好友").performClick();
		// The toast uses a custom view, so the wait also needs that view before its message is
		// read.
		await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("分享成功!赏你5个积分", ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString());
	}

	// ---- feedback ----

	@Test
	public void feedbackRowOpensFeedbackWithTheUsersContactAndTheTextIsSent() {
		AccountSettingActivity settings = settingsAs("demo@hm.test", "demo123");
		row(settings, "意见反馈").performClick();
		// Read after the tap: the row stored the user's login and nickname joined by ";", and
		// gender "01", for the feedback library.
		Map<String, String> contact = new FeedbackAgent(settings).getUserInfo().getContact();
		assertEquals("demo@hm.test;演示用户", contact.get("plain"));
		assertEquals("01", contact.get("gender"));
		Intent opened = shadowOf(settings).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), opened.getComponent().getClassName());
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, opened).setup().get();
		type(feedback, R.id.feedbackContentEdit, "猜价格的倒计时在切换页面后会停住，希望能修复一下");
		// The counter shows characters typed over the 150 limit; the text has 24.
		assertEquals("24/150", text(feedback, R.id.feedbackContentLength));
		type(feedback, R.id.feeedbackContactEdit, "demo@hm.test");
		feedback.findViewById(R.id.feeedbackCommit).performClick();
		String done = feedback.getString(R.string.submit_success);
		await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send the text is cleared and the counter is back at zero.
		assertEquals("", text(feedback, R.id.feedbackContentEdit));
		assertEquals("0/150", text(feedback, R.id.feedbackContentLength));
	}

	@Test
	public void feedbackRefusesEmptyShortTextAndMissingOrMalformedContact() {
		logInAs("demo@hm.test", "demo123");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		View commit = feedback.findViewById(R.id.feeedbackCommit);
		// Checks run in order: empty text, too short ("太短了", three characters), missing contact,
		// malformed contact.
		commit.performClick();
		assertEquals(feedback.getString(R.string.feed_back_notnull), ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedbackContentEdit, "太短了");
		commit.performClick();
		assertEquals(feedback.getString(R.string.input_words), ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedbackContentEdit, "商品详情页的图片加载很慢，希望能先显示缩略图");
		commit.performClick();
		assertEquals(feedback.getString(R.string.contact_not_null), ShadowToast.getTextOfLatestToast());
		// A bare "12345" is refused as a contact.
		type(feedback, R.id.feeedbackContactEdit, "12345");
		commit.performClick();
		assertEquals(feedback.getString(R.string.input_correct_contact), ShadowToast.getTextOfLatestToast());
	}

	// ---- about and disclaimer ----

	@Test
	public void aboutShowsTheVersionAndLeadsToTheDisclaimer() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("当前版本：V1.0.0", text(about, R.id.apkVersionText));
		about.findViewById(R.id.aboutDisclaimerBtn).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, next).setup().get();
		assertEquals(disclaimer.getString(R.string.about_disclaimer), disclaimer.getTitle().toString());
	}

	// ---- clear the cache ----

	@Test
	public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws IOException {
		logInAs("demo@hm.test", "demo123");
		// 3 KB in the internal cache plus 2 KB in the external one makes the "5KB" shown.
		fill(new File(CacheUtils.getCacheDirectory(app()), "page.html"), 3 * 1024);
		fill(new File(CacheUtils.getExternalCacheDirectory(app()), "img.jpg"), 2 * 1024);
		AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
		assertEquals("5KB", text(settings, R.id.accountCleanCacheTv));
		row(settings, "清除缓存").performClick();
		String cleaned = settings.getString(R.string.clean_up);
		await(() -> cleaned.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0KB", text(settings, R.id.accountCleanCacheTv));
		// The file is really deleted, not only the size line reset.
		assertFalse(new File(CacheUtils.getCacheDirectory(app()), "page.html").exists());
	}

	// ---- notifications ----

	@Test
	public void openedPushNotificationOpensTheHomeScreen() {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// The category is the app's package, as the push broadcast carries.
		opened.addCategory("com.lorvero.hm");
		opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		app().sendBroadcast(opened);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent home = shadowOf(app()).getNextStartedActivity();
		assertEquals(IndexGuessActivity.class.getName(), home.getComponent().getClassName());
		// Flags must be exactly NEW_TASK and CLEAR_TOP, with the notification id kept as extra.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertEquals(7, home.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
	}

	@Test
	public void guessReminderPostsANotificationThatOpensTheHomeScreen() throws Exception {
		long now = System.currentTimeMillis();
		// The reminder starts ten minutes from now and ends an hour from now; setDailyAlarm
		// returns true when the alarm was set.
		assertTrue(AlarmHelper.setDailyAlarm(app(), 302, new Date(now + 600000), new Date(now + 3600000), "智能手环 B2"));
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		PendingIntent reminder = shadowOf(alarms).getNextScheduledAlarm().operation;
		// the alarm goes off
		reminder.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder is posted under notification id 1.
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("示例商城", notification.tickerText.toString());
		assertTrue(shadowOf(notification).getContentText().toString().endsWith(" 竞猜 智能手环 B2"));
		assertEquals(IndexGuessActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// with another app in front the reminder is not posted
		manager.cancelAll();
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
		// With another app's activity on top of the running task, the same reminder posts nothing.
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
		reminder.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(manager).getNotification(1));
	}

	// ---- helpers ----

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void logInAs(String name, String password) {
		// Logging out first means the later login always starts from a signed-out state.
		AccountManager.getInstance().logout(app());
		login(name, password);
	}

	private static AccountSettingActivity settingsAs(String name, String password) {
		logInAs(name, password);
		return Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
	}

	/** Registers a new account through the registration screen; the user is then signed in. */
	private static void register(String tag) {
		AccountManager.getInstance().logout(app());
		RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// The user name combines tag, current time, "s" and the serial, so it is never reused.
		type(reg, R.id.registration_username_edittext, tag + System.currentTimeMillis() + "s" + (++serial) + "@hm.test");
		type(reg, R.id.registration_password_edittext, "secret1");
		reg.findViewById(R.id.regitrationBtn).performClick();
		// The screen finishes once registration succeeds.
		await(reg::isFinishing);
	}

	/** The settings row whose label reads the given text. */
	private static View row(android.app.Activity activity, String label) {
		// find returns the label's text view; its parent is the clickable row.
		return (View) find(activity.findViewById(android.R.id.content), label).getParent();
	}

	private static CheckedTextView name(ListView list, int position) {
		// The CheckedTextView shows both the link state and the nickname or the not-linked text.
		return (CheckedTextView) list.getChildAt(position).findViewById(R.id.ctv_Name);
	}

	private static void fill(File file, int bytes) throws IOException {
		// Writes the given number of zero bytes; try-with-resources closes the stream even when
		// writing fails.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
