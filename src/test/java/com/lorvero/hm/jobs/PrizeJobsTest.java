/*
 * Drives the prize, lottery and coupon screens end to end under Robolectric: each test logs in or
 * registers through AppTestBase helpers, clicks through a screen, then builds the next activity
 * from the intent that screen started. guess posts a real guess through GuessSubmitter and waits
 * on the main looper for the reply message. loginWinner uses it once, and the static winner field
 * lets later tests reuse that one win. started drains the application's queue of started
 * activities up to the wanted one, so each call consumes every intent before it. awaitTicking also
 * advances the paused looper's clock for screens that post delayed work.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.AddressEditActivity;
import com.lorvero.hm.activity.CouponDetailsActivity;
import com.lorvero.hm.activity.DialogActivty;
import com.lorvero.hm.activity.GuessRecordsActivity;
import com.lorvero.hm.activity.LotteryActivity;
import com.lorvero.hm.activity.OrderDetailActivity;
import com.lorvero.hm.activity.UserCenterActivity;
import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.pager.data.GuessSubmitter;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prizes, lottery and coupons against the server stand-in. */
public class PrizeJobsTest extends AppTestBase {
	/**
	 * Shared so loginWinner can log back in with the password the winner was registered with.
	 */
	private static final String PASSWORD = "prize123";
	/**
	 * Intent keys that these tests both write and read; they must match the strings the screens
	 * themselves use.
	 */
	private static final String URL_EXTRA = "com.lorvero.hm.intent.extra.WEB_BROWSER_URL";
	private static final String ORDER_EXTRA = "com.lorvero.hm.intent.extra.orderId";
	private static final String STORE_EXTRA = "com.lorvero.hm.intent.extra.STORE_ID";

	/** The one user of this class who won round 3021 (its prizes are few, so it is won once). */
	private static String winner;

	/** A guess on round 3021 (open for half an hour from the server's start, 159 ± 10) as the guess screens post it. */
	private static Message guess(float price) {
		// A one-element array lets the anonymous Handler store the reply where the await lambda
		// can read it, since captured locals must be effectively final.
		Message[] reply = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles the dispatched message after handleMessage
				// returns, which would clear its what and data.
				reply[0] = Message.obtain(msg);
			}
		};
		DayProductRoundDetailXmlConfig round = new DayProductRoundDetailXmlConfig();
		round.setId(3021);
		// GuessSubmitter needs an Activity, and a bare one set up by Robolectric is enough.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new GuessSubmitter(host, handler).submitGuess(price, null, null, round, 1, -1, 0);
		// Returns the first message the submitter posts.
		await(() -> reply[0] != null);
		return reply[0];
	}

	/** Logs in as the winner, registering it and winning its guess the first time. */
	private static void loginWinner() {
		// The assert comes before the assignment, so a guess that does not win (what not 1) leaves
		// winner null, and the next test registers and tries again.
		if (winner == null) {
			String name = register("prize", PASSWORD);
			assertEquals(1, guess(159f).what);
			winner = name;
		} else {
			// Later tests log in instead of guessing again, because the round can only be won
			// once.
			login(winner, PASSWORD);
		}
	}

	/** Like await, but lets the clock run too (delayed messages, the wheel's frames). */
	private static void awaitTicking(BooleanSupplier condition) {
		// A 20-second wall-clock deadline, checked before each round.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			// Runs every message due within the next 100 ms of looper time. For example, a frame
			// posted 250 ms ahead runs on the third pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// The sleep gives other threads real time to deliver replies between rounds.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** The next screen started of this class, passing over others (the check-in screen a login may open). */
	private static Intent started(Class<?> screen) {
		// Matches on the class name, which the loop compares with the component's class name.
		return started(screen.getName());
	}

	/** The next screen started by this class name or this action. */
	private static Intent started(String screen) {
		// Each poll removes one intent. The loop stops at the first one whose action or component
		// class equals screen, or at null when the queue is empty; callers assert null to prove
		// nothing of that kind was started. Intents without a component are matched on their
		// action alone.
		Intent next;
		while ((next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& !screen.equals(next.getAction())
				&& (next.getComponent() == null || !next.getComponent().getClassName().equals(screen))) {
		}
		return next;
	}

	private static boolean toasted(int res) {
		// False when no toast has been shown, because equals(null) is false.
		return org.robolectric.RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wonGuessOrdersListedAndOpened() {
		// The winner has exactly one record: its won guess.
		loginWinner();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// The click only queues an intent; the records screen is built from it by hand.
		centre.findViewById(R.id.tv_usercenter_guess_records).performClick();
		GuessRecordsActivity records = Robolectric.buildActivity(GuessRecordsActivity.class, started(GuessRecordsActivity.class))
				.setup().get();
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.guessRecordList)).getRefreshableView();
		// Waits until rows exist as child views, so getChildAt(0) below is not null.
		await(() -> list.getChildCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("智能手环 B2", text(list.getChildAt(0), R.id.guessRecordListProductName));

		// The row's click starts the order detail screen with a positive order id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = started(OrderDetailActivity.class);
		assertTrue(open.getIntExtra(ORDER_EXTRA, 0) > 0);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		await(() -> text(detail, R.id.productName).equals("智能手环 B2"));
	}

	@Test
	public void noOrdersShowTheEmptyTextAndAPullEnds() {
		// A fresh user with no guesses, so the list loads empty.
		register("none", PASSWORD);
		GuessRecordsActivity records = Robolectric.buildActivity(GuessRecordsActivity.class).setup().get();
		PullToRefreshListView pull = records.findViewById(R.id.guessRecordList);
		await(() -> records.findViewById(R.id.guessRecordListIsNull).getVisibility() == View.VISIBLE);
		// The assert requires that a pull actually starts; the next line requires that it ends
		// even though the reload brings back nothing.
		assertTrue(pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		await(() -> !pull.isRefreshing());
	}

	@Test
	public void orderRowsDoNothingUntilTheOrderHasLoaded() throws Exception {
		loginWinner();
		// The detail screen's load fails, as the network_error toast awaited below shows.
		cutOffServer();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra(ORDER_EXTRA, 1)).setup().get();
		await(() -> toasted(R.string.network_error));
		// With no order loaded, neither row may start the web browser, so started finds no such
		// intent.
		detail.findViewById(R.id.productInfoLayout).performClick();
		detail.findViewById(R.id.odShopNameLayout).performClick();
		assertNull(started(WebBrowserActivity.class));
	}

	@Test
	public void wonProductClaimedWithAddressThenTracked() throws Exception {
		loginWinner();
		// the win's dialog (as GuessPagerActivity opens it) leads to the order
		Intent won = new Intent().putExtra("code", 1).putExtra("message", "恭喜您以159元猜中智能手环 B2")
				.putExtra("productName", "智能手环 B2");
		// code 1 makes the dialog the winner's version, with the button that gets the product.
		DialogActivty dialog = Robolectric.buildActivity(DialogActivty.class, won).setup().get();
		dialog.findViewById(R.id.getProductNowBtn).performClick();
		Intent open = started(OrderDetailActivity.class);
		// The dialog passes order id 0, not a real id, yet the detail screen still loads the won
		// order.
		assertEquals(0, open.getIntExtra(ORDER_EXTRA, -1));
		ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, open).setup();
		OrderDetailActivity detail = c.get();
		await(() -> detail.findViewById(R.id.od_confirm_roder_layout).getVisibility() == View.VISIBLE);
		assertEquals("待用户确认", text(detail, R.id.tv_order_detail_state));

		// no address yet: confirming is refused, and the empty address row leads to a new one
		assertEquals(View.VISIBLE, detail.findViewById(R.id.consigeenIsNull).getVisibility());
		// Without an address, confirming shows only a toast.
		detail.findViewById(R.id.od_confirm_roder).performClick();
		assertTrue(toasted(R.string.consigneeen_is_null));
		detail.findViewById(R.id.consigeenIsNull).performClick();
		// The address editor is matched by its action, since that intent names no class.
		Intent addNew = started("com.lorvero.hm.intent.action.ADDR_NEW");
		// Copied so the started intent stays unchanged for receiveResult below.
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, new Intent(addNew)).setup().get();
		((EditText) edit.findViewById(R.id.et_addr_name)).setText("李四");
		((EditText) edit.findViewById(R.id.et_addr_phone)).setText("13900000002");
		((EditText) edit.findViewById(R.id.et_addr_area)).setText("上海市 黄浦区");
		((EditText) edit.findViewById(R.id.et_addr_detail)).setText("南京东路2号");
		// The title bar's right button saves the address and finishes the editor.
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		await(() -> edit.isFinishing());
		// Robolectric does not return results between activities, so the editor's result is passed
		// to the detail screen between a pause and a resume, as on a real return.
		c.pause();
		shadowOf(detail).receiveResult(addNew, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		c.resume();
		await(() -> text(detail, R.id.consigneeName).equals("李四"));
		// With the address set, confirming now succeeds and the confirm row is hidden.
		detail.findViewById(R.id.od_confirm_roder).performClick();
		await(() -> toasted(R.string.submit_order_success));
		await(() -> text(detail, R.id.tv_order_detail_state).equals("待发货"));
		assertEquals(View.GONE, detail.findViewById(R.id.od_confirm_roder_layout).getVisibility());

		// nothing to track before the shop sends it
		detail.findViewById(R.id.ll_order_logistics).performClick();
		assertTrue(toasted(R.string.order_detail_logistic_err_msg));
		assertNull(started(WebBrowserActivity.class));
		// Keeps only the digits of the shown order id, which is the code the server's ship call
		// looks up.
		String code = text(detail, R.id.tv_order_detail_id).replaceAll("\\D", "");
		assertTrue(server.HmServer.ship(code, "顺丰速运", "shunfeng", "SF1000"));
		// Pausing and resuming makes the screen load the order again and pick up the shipment.
		c.pause().resume();
		await(() -> text(detail, R.id.tv_order_detail_logistic_info).contains("SF1000"));
		detail.findViewById(R.id.ll_order_logistics).performClick();
		Intent track = started(WebBrowserActivity.class);
		// The tracking URL is built from the carrier code and the tracking number given to ship.
		assertTrue(track.getStringExtra(URL_EXTRA).startsWith("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1000"));
	}

	@Test
	public void lotteryAfterAMissedGuessDrawsOnceAndLeadsToTheCoupon() {
		// A fresh user; a guess of 100 misses the round, and the reply's what is -1.
		register("prize", PASSWORD);
		Message missed = guess(100f);
		assertEquals(-1, missed.what);
		// The reply's extDate is passed on through the dialog to the lottery screen.
		int key = missed.getData().getInt("extDate");

		// the missed guess's dialog (as GuessPagerActivity opens it) leads to the wheel
		Intent missedIntent = new Intent().putExtra("code", 0).putExtra("message", missed.getData().getString("message"))
				.putExtra("lotteryType", 1).putExtra("extDate", key).putExtra("shopId", 1).putExtra("shopName", "示例数码旗舰店");
		DialogActivty dialog = Robolectric.buildActivity(DialogActivty.class, missedIntent).setup().get();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.getCouponBtn).getVisibility());
		dialog.findViewById(R.id.getCouponBtn).performClick();
		// The wheel's screen stays open for a missed guess, and a progress dialog shows while it
		// loads.
		LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, started(LotteryActivity.class)).setup().get();
		assertFalse(lottery.isFinishing());
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());

		// The server's next draw is set before the wheel is clicked.
		server.HmServer.nextDraw(602);
		View wheel = lottery.findViewById(R.id.lotteryView);
		// The second click lands while the first draw is still running, so it is refused with the
		// lottery_already toast and only one draw happens.
		wheel.performClick();
		wheel.performClick();
		assertTrue(toasted(R.string.lottery_already));
		// The wheel's frames are delayed messages, so the clock has to run until a new dialog
		// replaces the progress one.
		awaitTicking(() -> ShadowDialog.getLatestDialog() != progress);
		View prize = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("示例数码旗舰店", text(prize, R.id.tv_lottery_dialog_storename));
		assertEquals("5元", text(prize, R.id.tv_lottery_dialog_coupon));

		// Binding starts the coupon screen with store id -1 and finishes the lottery screen.
		prize.findViewById(R.id.btn_lottery_dialog_bind).performClick();
		Intent coupons = started(CouponDetailsActivity.class);
		assertEquals(-1, coupons.getIntExtra(STORE_EXTRA, 0));
		assertTrue(lottery.isFinishing());
		CouponDetailsActivity details = Robolectric.buildActivity(CouponDetailsActivity.class, coupons).setup().get();
		await(() -> text(details, R.id.tv_coupon_detail_instruction).equals("无门槛"));
	}

	@Test
	public void storeCouponsShownAndBoundThroughTheirPage_missingStoreRefused() {
		// A seeded account that already holds coupons for store 1.
		login("demo@hm.test", "demo123");
		Intent store = new Intent().putExtra(STORE_EXTRA, 1);
		CouponDetailsActivity details = Robolectric.buildActivity(CouponDetailsActivity.class, store).setup().get();
		await(() -> text(details, R.id.tv_coupon_detail_instruction).equals("满100元可用"));
		details.findViewById(R.id.btn_bottom_bind).performClick();
		Intent use = started(WebBrowserActivity.class);
		// The bind button opens the web page for coupon 501.
		assertTrue(use.getStringExtra(URL_EXTRA).contains("Source=ReqCouponRedirectPage&ID=501"));

		// Without a store id, the coupon screen shows a toast and closes at once.
		CouponDetailsActivity none = Robolectric.buildActivity(CouponDetailsActivity.class, new Intent()).setup().get();
		assertEquals("需要指定商家才能获取优惠券列表！", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void aCouponUsedThroughItsPageLeavesItsPlaceToTheNext() throws Exception {
		String name = register("coupons", PASSWORD);
		// Two coupons are given; the no-threshold one is shown first, whatever order they were
		// given in.
		server.HmServer.giveCoupon(name, 502);
		server.HmServer.giveCoupon(name, 501);
		ActivityController<CouponDetailsActivity> c = Robolectric.buildActivity(CouponDetailsActivity.class,
				new Intent().putExtra(STORE_EXTRA, -1)).setup();
		CouponDetailsActivity details = c.get();
		await(() -> text(details, R.id.tv_coupon_detail_instruction).equals("无门槛"));
		details.findViewById(R.id.btn_bottom_bind).performClick();
		// Fetching the page's URL directly makes the request the web page would make, so the
		// server records the coupon as used.
		new java.net.URL(started(WebBrowserActivity.class).getStringExtra(URL_EXTRA)).openStream().close();
		// The resume reloads the list, and the used coupon gives its place to the next one.
		c.pause().resume();
		await(() -> text(details, R.id.tv_coupon_detail_instruction).equals("满100元可用"));
		assertEquals("10元", text(details.findViewById(R.id.pager), R.id.tv_coupon_detail_item_content));
	}

	@Test
	public void myCouponsUnusedUsedAndExpiredInTheUserCentre() {
		login("demo@hm.test", "demo123");
		ActivityController<UserCenterActivity> opened = Robolectric.buildActivity(UserCenterActivity.class).setup();
		UserCenterActivity centre = opened.get();
		// tabs[i], lists[i] and money[i] describe the same category.
		int[] lists = { R.id.coupon_unused_list, R.id.coupon_used_list, R.id.coupon_invalid_list };
		int[] tabs = { R.id.rbtn_coupon_category_unused, R.id.rbtn_coupon_category_used, R.id.rbtn_coupon_category_invalid };
		// the seeded coupons: 501 (10 yuan) unused, 502 (5 yuan) used, 503 (20 yuan) expired
		String[] money = { "10元", "5元", "20元" };
		// each tab shows its list when the centre opens, without a pull
		for (int i = 0; i < 3; i++) {
			((RadioButton) centre.findViewById(tabs[i])).performClick();
			ListView list = ((PullToRefreshListView) centre.findViewById(lists[i])).getRefreshableView();
			await(() -> list.getAdapter().getCount() > 0);
			// Builds row 0 straight from the adapter instead of waiting for the list to lay out.
			assertEquals(money[i], text(list.getAdapter().getView(0, null, list), R.id.tv_coupon_list_item_content));
		}
		// leaving and coming back, then pulling down, doubles no row
		opened.pause().stop().restart().start().resume();
		// After a full stop and restart plus a pull, the used list must still hold its one coupon,
		// not two.
		PullToRefreshListView pull = centre.findViewById(R.id.coupon_used_list);
		assertTrue(pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		await(() -> !pull.isRefreshing());
		assertEquals(1, pull.getRefreshableView().getAdapter().getCount());
		// an unused coupon opens its store's coupons
		ListView unused = ((PullToRefreshListView) centre.findViewById(R.id.coupon_unused_list)).getRefreshableView();
		// The row's own layout, not the list item, handles the click that opens store 1's coupons.
		unused.getAdapter().getView(0, null, unused).findViewById(R.id.ll_coupon_list_item).performClick();
		assertEquals(1, started(CouponDetailsActivity.class).getIntExtra(STORE_EXTRA, 0));
	}
}
