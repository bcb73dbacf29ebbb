/*
 * Exercises the guessing flows against the seeded products on the test server: the guess pager,
 * product detail, forecast detail, the result DialogActivty, and the forecast and past-result
 * lists. Each test first calls register or logOut to fix the login state. Guess screens open
 * through openLoaded, which waits for the loading layout to go, then makes the window visible and
 * advances one second. Prices go in through enterPrice, which finds the keypad keys with shown by
 * searching every window root, because the keypad is a popup window. Intents the app starts are
 * read from Robolectric's shadows, and the test rebuilds an activity from such an intent when it
 * follows the flow further. Time-dependent cases move the main looper's clock with tick, or shift
 * the app's sync time.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.DialogActivty;
import com.lorvero.hm.activity.GuessForecastHistoryListActivity;
import com.lorvero.hm.activity.GuessForecastListActivity;
import com.lorvero.hm.activity.GuessPagerActivity;
import com.lorvero.hm.activity.LoginActivity;
import com.lorvero.hm.activity.LotteryActivity;
import com.lorvero.hm.activity.OrderDetailActivity;
import com.lorvero.hm.activity.PastProductActivity;
import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.activity.RegistrationActivity;
import com.lorvero.hm.activity.SubscribeGuessDetailActivity;
import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.adapter.WinnerList1Adapter;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.WinnerListDataXmlConfig;

import java.time.Duration;

import app.toolkit.util.ObjectSerializer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Guessing. Seeded products (times from the server's start): 301 ended today, 302 open (round 3021,
 * 159 ± 10, two prizes), 303 coming today, 304 tomorrow; forecasts 401 open, 402 tomorrow, 403 ended.
 */
public class GuessJobsTest extends AppTestBase {

	/**
	 * Prefix of the intent extra keys the screens read; it is joined with names such as productId
	 * or orderId.
	 */
	private static final String EXTRA = "com.lorvero.hm.intent.extra.";
	/**
	 * Indexed by digit value, so enterPrice maps the character '7' to KEYS['7' - '0'], which is
	 * KEYS[7], the key R.id.num_07.
	 */
	private static final int[] KEYS = { R.id.num_00, R.id.num_01, R.id.num_02, R.id.num_03, R.id.num_04, R.id.num_05,
			R.id.num_06, R.id.num_07, R.id.num_08, R.id.num_09 };
	/**
	 * Appended to every registered name, so two registrations within the same millisecond still
	 * get different names.
	 */
	private static int serial;

	// ---- guess in an open round, the result dialog ----

	@Test
	public void aWonGuessOpensTheSuccessDialogWhoseClaimOpensTheOrder() {
		register();
		GuessPagerActivity pager = openPager(302).get();
		// An open round shows the guess button text before anything is pressed.
		assertEquals(pager.getString(R.string.guess_btn_text), text(pager, R.id.getGuessBtn));
		pager.findViewById(R.id.getGuessBtn).performClick();
		// 159 lies within round 3021's range of 159 ± 10, so this guess wins; the confirmation
		// shows the price with one decimal place.
		assertEquals("确认出价￥159.0", enterPrice("159"));
		// The result screen starts only after the server has answered the guess, so the test waits
		// for it rather than reading it at once.
		Intent result = awaitStarted(pager);
		assertEquals(DialogActivty.class.getName(), result.getComponent().getClassName());
		// Code 1 marks a won guess; the missed guesses below carry code 0.
		assertEquals(1, result.getIntExtra("code", -1));

		// Robolectric does not launch the activities an app starts, so the result dialog is built
		// by hand from the captured intent.
		DialogActivty dialog = Robolectric.buildActivity(DialogActivty.class, result).setup().get();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.guessSucceedLayout).getVisibility());
		assertEquals(result.getStringExtra("message"), text(dialog, R.id.guessTipWrods));
		dialog.findViewById(R.id.getProductNowBtn).performClick();
		Intent order = shadowOf(dialog).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		// Claiming the prize opens the order screen with orderId 0 and finishes the dialog.
		assertEquals(0, order.getIntExtra(EXTRA + "orderId", -1));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void guessNeedsLoginAMissOffersTheCouponDrawAndASecondGuessIsRefused() {
		// Logged out, so pressing guess sends the user to LoginActivity instead of opening the
		// keypad.
		logOut();
		GuessPagerActivity pager = openPager(302).get();
		pager.findViewById(R.id.getGuessBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());

		// The same pager picks up the new login without being reopened.
		register();
		pager.findViewById(R.id.getGuessBtn).performClick();
		// 100 lies outside 159 ± 10, so this guess misses.
		assertEquals("确认出价￥100.0", enterPrice("100"));
		Intent miss = awaitStarted(pager);
		assertEquals(0, miss.getIntExtra("code", -1));
		assertEquals("示例数码旗舰店", miss.getStringExtra("shopName"));

		pager.findViewById(R.id.getGuessBtn).performClick();
		// The refusal is checked straight after the click, with no await, so it is shown without
		// waiting for the server.
		assertEquals(pager.getString(R.string.guess_price_already), ShadowToast.getTextOfLatestToast());

		// the product has a lottery: the missed guess's key goes to the coupon draw
		DialogActivty dialog = Robolectric.buildActivity(DialogActivty.class, miss).setup().get();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.guessFailedLayout).getVisibility());
		// The coupon button starts LotteryActivity with lotteryType 1 and carries the missed
		// guess's extDate key across.
		dialog.findViewById(R.id.getCouponBtn).performClick();
		Intent draw = shadowOf(dialog).getNextStartedActivity();
		assertEquals(LotteryActivity.class.getName(), draw.getComponent().getClassName());
		assertEquals(1, draw.getIntExtra("lotteryType", 0));
		assertEquals(miss.getIntExtra("extDate", 0), draw.getIntExtra("extDate", -1));
		// Ensures the key really arrived, rather than both sides reading the default 0.
		assertNotEquals(0, draw.getIntExtra("extDate", 0));
	}

	@Test
	public void withoutALotteryTheFailureDialogOffersSharingOnly() {
		// Built by hand with lotteryType 0, so no server call is involved.
		Intent miss = new Intent(RuntimeEnvironment.getApplication(), DialogActivty.class).putExtra("code", 0)
				.putExtra("message", "很遗憾，您的出价100元未猜中").putExtra("lotteryType", 0);
		DialogActivty dialog = Robolectric.buildActivity(DialogActivty.class, miss).setup().get();
		assertEquals(View.GONE, dialog.findViewById(R.id.getCouponBtn).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.shareGuessFBtn).getVisibility());
		// a result without its message text opens with an empty tip
		DialogActivty blank = Robolectric.buildActivity(DialogActivty.class, miss.putExtra("message", "")).setup().get();
		assertEquals("", text(blank, R.id.guessTipWrods));
	}

	// ---- on the guess page ----

	@Test
	public void viewingTheProductRevealsThePriceAndEarnsPointsOnceADay() {
		register();
		ActivityController<GuessPagerActivity> controller = openPager(302);
		GuessPagerActivity pager = controller.get();
		// Before the product page has been viewed, the button asks the user to view it for a
		// reference price.
		assertEquals(pager.getString(R.string.guess_get_reference_price), text(pager, R.id.getGuessPriceBtn));
		pager.findViewById(R.id.getGuessPriceBtn).performClick();
		Intent view = shadowOf(pager).getNextStartedActivity();
		// The button starts the browser on the product's shop page.
		assertEquals("http://m.shop1.example/item/102", view.getStringExtra(EXTRA + "WEB_BROWSER_URL"));

		// The first full load of the page earns 2 points, and the toast says so.
		viewPage(view);
		await(() -> "有付出有收获，点图看价赏您2积分".equals(ShadowToast.getTextOfLatestToast()));
		// Pausing and resuming refreshes the pager, and the button then shows the revealed price
		// range.
		controller.pause().resume();
		await(() -> "￥159-239".equals(text(pager, R.id.getGuessPriceBtn)));

		// The toast record is cleared so that the second view is counted from zero.
		ShadowToast.reset();
		viewPage(view);
		// A second view on the same day shows no toast at all, so no points are given twice.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void wantingAComingProductSetsItsReminderAndUnwantingCancelsIt() {
		register();
		GuessPagerActivity pager = openPager(303).get();
		TextView button = pager.findViewById(R.id.getGuessBtn);
		// A baseline count, so the checks below compare differences and not absolute numbers.
		int alarms = alarms();
		assertEquals(pager.getString(R.string.guess_want), button.getText().toString());
		button.performClick();
		await(() -> pager.getString(R.string.guess_wanted).equals(button.getText().toString()));
		// Wanting the product schedules exactly one alarm, and unwanting removes it again.
		assertEquals(alarms + 1, alarms());
		button.performClick();
		await(() -> pager.getString(R.string.guess_want).equals(button.getText().toString()));
		assertEquals(alarms, alarms());
	}

	@Test
	public void collectAndUncollectAGuessProduct() throws Exception {
		register();
		GuessPagerActivity pager = openPager(302).get();
		pager.findViewById(R.id.guessCollectBtnView).performClick();
		await(() -> pager.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
		pager.findViewById(R.id.guessCollectBtnView).performClick();
		await(() -> pager.getString(R.string.cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));
		// with the server out of reach collecting fails, and says so
		cutOffServer();
		pager.findViewById(R.id.guessCollectBtnView).performClick();
		await(() -> pager.getString(R.string.collect_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sharingEarnsPointsOnlyWhenLoggedIn() {
		logOut();
		GuessPagerActivity pager = openPager(302).get();
		pager.findViewById(R.id.guessShareBtn).performClick();
		// A single idle is enough: a logged-out share shows no toast, so there is nothing to wait
		// for.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		register();
		pager.findViewById(R.id.guessShareBtn).performClick();
		// The reward toast uses its own view, so its text is read from tv_toast_msg by toastView
		// instead of getTextOfLatestToast.
		await(() -> "分享成功!赏你3个积分".equals(toastView()));
	}

	// ---- coming soon, winners ----

	@Test
	public void comingSoonShowsTomorrowsProductsToWant() {
		logOut();
		Intent coming = new Intent(RuntimeEnvironment.getApplication(), GuessPagerActivity.class)
				.putExtra(EXTRA + "commingSoon", true);
		GuessPagerActivity pager = openPager(coming).get();
		assertEquals(pager.getString(R.string.guess_comming_soon), text(pager, R.id.titlebar_title_tv));
		// find walks the pager's pages looking for a text view that contains the product name.
		assertNotNull(find(pager.findViewById(R.id.home_viewpager), "台灯 D4"));
		assertEquals(pager.getString(R.string.guess_want), text(pager, R.id.getGuessBtn));
	}

	@Test
	public void aFinishedRoundShowsItsWinners() {
		register();
		GuessPagerActivity pager = openPager(301).get();
		assertEquals(pager.getString(R.string.guess_winners_list), text(pager, R.id.getGuessBtn));
		pager.findViewById(R.id.getGuessBtn).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.winnerlist1Listview);
		// The adapter is set only once the winners reply arrives.
		await(() -> list.getAdapter() != null);
		// both rounds ended without a winner
		assertEquals(2, list.getAdapter().getCount());
		// The row is built from the adapter directly, so it doesn't need to be laid out.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.winnerlist_guess_no).getVisibility());
		assertEquals("￥189", text(row, R.id.winnerlist_guess_price));
	}

	@Test
	public void winnersAreListedPerRoundByNickOrLoginNameOrAsNobody() throws Exception {
		WinnerListDataXmlConfig data = new WinnerListDataXmlConfig();
		// Two rounds, DPLD_ID 1 and 2, priced 99 and 88. Both guessers belong to round 1: the
		// first has only a login name, the second also a nick name.
		ObjectSerializer.fromJson(new JSONObject("{\"GUESS_PRICE\":[{\"DPLD_ID\":\"1\",\"DPL_GUESS_PRICE\":\"99\"},"
				+ "{\"DPLD_ID\":\"2\",\"DPL_GUESS_PRICE\":\"88\"}],\"GUESS_LIST\":[{\"DPLD_ID\":\"1\",\"US_ID\":7,"
				+ "\"US_LOGIN_NAME\":\"a@hm.test\"},{\"DPLD_ID\":\"1\",\"US_ID\":8,\"US_LOGIN_NAME\":\"b@hm.test\","
				+ "\"US_NICK_NAME\":\"小白\"}]}"), data);
		Context context = RuntimeEnvironment.getApplication();
		WinnerList1Adapter adapter = new WinnerList1Adapter(context, data.getWinnerListDpldIdItems(), data.getWinnerList1Items());
		ListView parent = new ListView(context);
		// 3 rows: the two winners of round 1, plus one no-winner row for round 2, which has no
		// entries.
		assertEquals(3, adapter.getCount());
		assertEquals("a@hm.test", text(adapter.getView(0, null, parent), R.id.winnerlist_user_name));
		assertEquals("小白", text(adapter.getView(1, null, parent), R.id.winnerlist_user_name));
		View nobody = adapter.getView(2, null, parent);
		assertEquals(View.VISIBLE, nobody.findViewById(R.id.winnerlist_guess_no).getVisibility());
		// The no-winner row shows its round's price, 88.
		assertEquals("￥88", text(nobody, R.id.winnerlist_guess_price));
	}

	// ---- forecasts and past results ----

	@Test
	public void theForecastListOpensItsItemsAndReloadsWhenAClockChangesState() {
		logOut();
		Activity screen = Robolectric.buildActivity(GuessForecastListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_guess_forecast_list);
		// Only two forecasts are listed: 401, which is open, and 402, for tomorrow; the ended 403
		// appears in the history list instead.
		await(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubscribeGuessDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(401, open.getIntExtra(EXTRA + "productId", 0));

		// the open forecast's clock passes its end (the app's clock moves on by 301 minutes)
		Object before = list.getAdapter().getItem(0);
		// The sync time is moved 301 minutes ahead, and the finally block sets it back to 0 so
		// that later tests run on an unshifted clock.
		HmApplication.getHmApplication().setLastSyncTime(301 * 60000L);
		try {
			// One tick lets the countdown see that its end has passed.
			tick();
			await(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getItem(0) != before);
		} finally {
			HmApplication.getHmApplication().setLastSyncTime(0);
		}
	}

	@Test
	public void preGuessIsStoredWithItsResultReminderAndASecondIsRefused() {
		register();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeGuessDetailActivity.class)
				.putExtra(EXTRA + "productId", 401);
		SubscribeGuessDetailActivity detail = openLoaded(SubscribeGuessDetailActivity.class, intent).get();
		int alarms = alarms();
		detail.findViewById(R.id.getGuessBtn).performClick();
		assertEquals("确认出价￥129.0", enterPrice("129"));
		// valueOf turns a missing toast into "null", so startsWith can be called before any toast
		// has been shown.
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("竞猜成功"));
		// A stored pre-guess schedules one alarm for its result.
		assertEquals(alarms + 1, alarms());

		detail.findViewById(R.id.getGuessBtn).performClick();
		// Refused straight away, like the second guess on the pager.
		assertEquals(detail.getString(R.string.guess_price_already), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pastResultsByTabOpenTheirDetail() {
		logOut();
		Activity past = Robolectric.buildActivity(PastProductActivity.class).setup().get();
		View root = past.getWindow().getDecorView();
		// Both tabs' items must be present before a tab is clicked.
		await(() -> find(root, "蓝牙耳机 X1 已揭晓") != null && find(root, "机械键盘 K5 已揭晓") != null);
		ViewPager pager = past.findViewById(R.id.past_viewpager);
		// The first child of the tab indicator holds one view per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) past.findViewById(R.id.tab_indicator)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());

		View today = find(root, "蓝牙耳机 X1 已揭晓");
		// performItemClick needs the row itself and its position, so the walk goes up from the
		// text view until its parent is the AdapterView.
		while (!(today.getParent() instanceof AdapterView)) {
			today = (View) today.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) today.getParent();
		// The row's index among the grid's children serves as its position.
		grid.performItemClick(today, grid.indexOfChild(today), 0);
		Intent open = shadowOf(past).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(301, open.getIntExtra(EXTRA + "productId", 0));
	}

	@Test
	public void forecastHistoryListsEndedForecasts() {
		logOut();
		Activity history = Robolectric.buildActivity(GuessForecastHistoryListActivity.class).setup().get();
		View root = history.getWindow().getDecorView();
		await(() -> find(root, "台灯 D4 预测") != null);
		View item = find(root, "台灯 D4 预测");
		while (!(item.getParent() instanceof AdapterView)) {
			item = (View) item.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) item.getParent();
		// The item is clicked as position 0, the first entry of the history.
		grid.performItemClick(item, 0, 0);
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(SubscribeGuessDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(403, open.getIntExtra(EXTRA + "productId", 0));
	}

	// ---- a product's guess detail ----

	@Test
	public void productDetailGuessesLikesCollectsAndShares() {
		register();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra(EXTRA + "productId", 302);
		ProductDetailActivity detail = openLoaded(ProductDetailActivity.class, intent).get();
		assertEquals("智能手环 B2", text(detail, R.id.productMainTitle));
		// The round count loads after the title, and guessing needs the rounds.
		await(() -> text(detail, R.id.curGuessProductCount).startsWith("共3轮"));

		detail.findViewById(R.id.getGuessBtn).performClick();
		assertEquals("确认出价￥100.0", enterPrice("100"));
		Intent miss = awaitStarted(detail);
		assertEquals(DialogActivty.class.getName(), miss.getComponent().getClassName());
		assertEquals(0, miss.getIntExtra("code", -1));

		detail.findViewById(R.id.guessLikeBtn).performClick();
		await(() -> "添加喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.guessCollectBtnView).performClick();
		await(() -> detail.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.guessShareBtn).performClick();
		await(() -> "分享成功!赏你3个积分".equals(toastView()));
	}

	@Test
	public void aOneDecimalRoundOfFiveFiguresTakesAWholeNumber() throws Exception {
		// Round 3021 is repriced to a five-figure value with one decimal place; the finally block
		// restores the seeded price 159, so the other tests see the original data.
		server.HmServer.reprice(3021, 12345.5, 0);
		try {
			register();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
					.putExtra(EXTRA + "productId", 302);
			ProductDetailActivity detail = openLoaded(ProductDetailActivity.class, intent).get();
			await(() -> text(detail, R.id.curGuessProductCount).startsWith("共3轮"));
			detail.findViewById(R.id.getGuessBtn).performClick();
			// The price is typed as the whole number 10000 and confirmed as "10000.0".
			assertEquals("确认出价￥10000.0", enterPrice("10000"));
		} finally {
			server.HmServer.reprice(3021, 159, 1);
		}
	}

	@Test
	public void aForecastProductWithoutRoundsOpensInTheDetail() {
		// No login is needed; a forecast product that has no rounds still opens and shows its
		// title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra(EXTRA + "productId", 401);
		ProductDetailActivity detail = openLoaded(ProductDetailActivity.class, intent).get();
		assertEquals("电动牙刷 T6", text(detail, R.id.productMainTitle));
	}

	// ---- helpers ----

	/** Registers a new account through the registration screen; the user is then signed in. */
	private static void register() {
		// Logs out first, so the new account replaces any earlier login.
		logOut();
		Activity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.registration_username_edittext))
				.setText("guess" + System.currentTimeMillis() + "x" + (++serial) + "@hm.test");
		((EditText) reg.findViewById(R.id.registration_password_edittext)).setText("guess123");
		reg.findViewById(R.id.regitrationBtn).performClick();
		// The registration screen finishes only after the server has accepted the account.
		await(reg::isFinishing);
		assertTrue(AccountManager.getInstance().isLoggedIn());
		// what registering itself opens next is not this test's concern
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	private static void logOut() {
		AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
	}

	private static ActivityController<GuessPagerActivity> openPager(int productId) {
		// On this screen the product id travels in the guesstimePosition extra.
		return openPager(new Intent(RuntimeEnvironment.getApplication(), GuessPagerActivity.class)
				.putExtra(EXTRA + "guesstimePosition", productId));
	}

	private static ActivityController<GuessPagerActivity> openPager(Intent intent) {
		return openLoaded(GuessPagerActivity.class, intent);
	}

	/**
	 * Opens a guess screen as a phone shows it: the product arrives while the window is being put up, and the
	 * countdown button starts ticking once it is shown (its first tick must not see the product half set).
	 */
	private static <T extends Activity> ActivityController<T> openLoaded(Class<T> type, Intent intent) {
		// The controller stops at resume and doesn't make the window visible yet, so the product
		// can arrive while the window is still being put up.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
		T activity = controller.get();
		// Once the loading layout is gone, the product has been set.
		await(() -> activity.findViewById(R.id.loadingProgressbarLayout).getVisibility() == View.GONE);
		controller.visible();
		// The first one-second tick runs only after the product is fully set.
		tick();
		return controller;
	}

	/** One second passes. */
	private static void tick() {
		// idleFor advances the looper's clock by one second and runs every delayed message that
		// falls due within it, such as countdown ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Types the price on the guess keypad, presses OK and accepts the confirmation, whose text it answers. */
	private static String enterPrice(String digits) {
		for (char digit : digits.toCharArray()) {
			// Idling after each key lets the keypad update before the next digit is pressed.
			shown(KEYS[digit - '0']).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		shown(R.id.ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The OK key has just opened this dialog, so it is the latest alert dialog.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		String question = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return question;
	}

	/** The view with this id in the windows on screen (the keypad is a popup window). */
	private static View shown(int id) {
		// WindowManagerGlobal keeps every root view, including the keypad popup's own root.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		View found = null;
		for (String name : windows.getViewRootNames()) {
			View view = windows.getRootView(name).findViewById(id);
			// Only views that are on screen count, and the last one found wins.
			if (view != null && view.isShown()) {
				found = view;
			}
		}
		// Fails at once if no window shows the view, instead of the click silently doing nothing.
		assertNotNull(found);
		return found;
	}

	/** Lets the viewed page finish loading (the web engine's report) and a second pass. */
	private static void viewPage(Intent intent) {
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
		WebView web = browser.findViewById(R.id.webBrowserShow);
		// The chrome client's onProgressChanged is called directly with 100, because Robolectric's
		// WebView doesn't load pages.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// The tick runs whatever work the completed load has posted.
		tick();
	}

	private static Intent awaitStarted(Activity activity) {
		// peek leaves the intent in the queue, so the get on the next line returns that same
		// intent.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int alarms() {
		// Counts the alarms the shadow AlarmManager holds; callers compare them before and after
		// an action.
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms().size();
	}

	/** The text of the latest toast that shows its own view (the share reward). */
	private static String toastView() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when there is no toast or when the toast has no custom view, and the await
		// callers keep waiting in that case.
		return toast == null || toast.getView() == null ? null : text(toast.getView(), R.id.tv_toast_msg);
	}
}
