/*
 * Covers the points mall: product detail, liking and collecting, the buy popup with its attributes
 * and quantity, checkout with points and an address, placing orders, Alipay payment, the order
 * lists by status and the order detail actions. Tests log in as existing users through logInAs, or
 * create a user with an address through freshBuyer. They then go from a product to buyPopup, from
 * the started checkout to checkout, and from the started order to openOrder, while server.HmServer
 * calls mark orders paid or shipped in between. started empties the application's queue of started
 * intents, skipping any that don't match. The PhoneService shadow supplies a telephony service
 * whose dial starts an ACTION_DIAL intent, so the service-phone link can be checked.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.internal.telephony.ITelephony;
import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;
import com.lorvero.hm.sys.AccountManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** Points mall and payment. */
@Config(shadows = MallJobsTest.PhoneService.class)
public class MallJobsTest extends AppTestBase {

	/** A phone's telephony service, which Robolectric lacks: dial(number) opens the dialer with the number. */
	@Implements(android.telephony.TelephonyManager.class)
	public static class PhoneService extends ShadowTelephonyManager {
		/**
		 * Replaces the TelephonyManager method that the app uses to reach the telephony service.
		 */
		@Implementation
		protected static ITelephony getITelephony() {
			// A dynamic proxy implements ITelephony: dial starts the dialer with the number, and
			// every method returns null.
			return (ITelephony) Proxy.newProxyInstance(PhoneService.class.getClassLoader(), new Class<?>[] { ITelephony.class }, (p, m, args) -> {
				if (m.getName().equals("dial")) {
					// NEW_TASK is added because the intent is started from the application
					// context.
					app().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + args[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				return null;
			});
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void logInAs(String name, String password) {
		// Logs out first, so the login screen signs in the given user afresh.
		AccountManager.getInstance().logout(app());
		login(name, password);
	}

	/** A fresh user with one delivery address, added through the address screen. */
	static void freshBuyer() {
		// The new user starts with no address, so one is added below.
		register("mall", "abc12345");
		// The ADDR_NEW action opens the address screen empty, for a new address.
		Activity e = Robolectric.buildActivity(AddressEditActivity.class, new Intent("com.lorvero.hm.intent.action.ADDR_NEW")).setup().get();
		((EditText) e.findViewById(R.id.et_addr_name)).setText("李四");
		((EditText) e.findViewById(R.id.et_addr_phone)).setText("13900000002");
		((EditText) e.findViewById(R.id.et_addr_area)).setText("广东省 广州市");
		((EditText) e.findViewById(R.id.et_addr_detail)).setText("天河路2号");
		// The title bar's right button saves the address; the screen finishes after the save.
		e.findViewById(R.id.titlebar_right_layout).performClick();
		await(e::isFinishing);
	}

	/** Waits until the app starts an activity of this class, passing over the others it starts meanwhile (e.g. the check-in screen). */
	static Intent started(Class<?> cls) {
		// A one-element array, so the await lambda can hand the matching intent back.
		Intent[] got = new Intent[1];
		await(() -> {
			Intent i;
			// Each await pass drains the queue until a match is found; intents that don't match
			// are consumed, and the loop stops at the match, so later intents stay queued.
			while (got[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				// Intents with no component, such as the dialer's, are skipped.
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) got[0] = i;
			}
			return got[0] != null;
		});
		return got[0];
	}

	static MallDetailActivity openProduct(String inId) {
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.inId", inId);
		MallDetailActivity a = Robolectric.buildActivity(MallDetailActivity.class, i).setup().get();
		// The like-count text appears only once the product has loaded.
		await(() -> text(a, R.id.tv_mall_like_num).startsWith("收藏"));
		return a;
	}

	/** The checkout screen as the product screen opens it, once the address, points and product have come. */
	static MallCheckOrderActivity checkout(Intent fromDetail) {
		MallCheckOrderActivity c = Robolectric.buildActivity(MallCheckOrderActivity.class, fromDetail).setup().get();
		// Waits for three replies: the price, the points line, and either the address name or the
		// visible no-address layout for a user without an address.
		await(() -> text(c, R.id.tv_order_price).length() > 0 && text(c, R.id.tv_score_money).length() > 0
				&& (text(c, R.id.tv_mall_order_name).length() > 0 || c.findViewById(R.id.ll_mall_addinfo_null).getVisibility() == View.VISIBLE));
		return c;
	}

	static Intent buyIntent(String inId, String sku, int count) {
		// sku may be null, for a product without attributes, as the 202 checks below pass it.
		return new Intent().putExtra("com.lorvero.hm.intent.extra.inId", inId).putExtra("com.lorvero.hm.intent.extra.mallSku", sku)
				.putExtra("com.lorvero.hm.intent.extra.count", count);
	}

	/** Orders one 黑色 10000mAh power bank; the Alipay stand-in answers unpaid. Answers the order's code. */
	static String placeOrder() {
		// The points box is left unchecked, so money is still owed and the order stays unpaid.
		checkout(buyIntent("201", "1:12|2:21", 1)).findViewById(R.id.btn_confirm_order).performClick();
		// The order's code is read from the order screen the app starts.
		return started(ShopOrderDetailActivity.class).getStringExtra("com.lorvero.hm.intent.extra.shopOrderId");
	}

	static ShopOrderDetailActivity openOrder(String code) {
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.shopOrderId", code);
		ShopOrderDetailActivity d = Robolectric.buildActivity(ShopOrderDetailActivity.class, i).setup().get();
		// The state text is filled once the order has loaded.
		await(() -> text(d, R.id.shopOdState).length() > 0);
		return d;
	}

	static void answerDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
	}

	static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Presses "buy now" and answers the attribute popup it opens. */
	static View buyPopup(MallDetailActivity a) {
		// The popup is reachable only through the private field attributePopup, so it is read by
		// reflection; renaming the field breaks this helper.
		a.findViewById(R.id.btn_buy_now).performClick();
		try {
			Field f = MallDetailActivity.class.getDeclaredField("attributePopup");
			f.setAccessible(true);
			return ((PopupWindow) f.get(a)).getContentView();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The value buttons of one attribute row of the buy popup. */
	static ViewGroup values(View popup, int row) {
		ListView list = popup.findViewById(R.id.lv_mall_product_attribute_list);
		// Builds a fresh row view from the adapter; row 0 is the first attribute and row 1 the
		// second.
		return list.getAdapter().getView(row, null, list).findViewById(R.id.fl_mall_product_attribute_value);
	}

	/** The list of one tab of the mall orders screen (the list inside its pull-to-refresh view). */
	static ListView rows(MallOrderListActivity list, int tab) {
		// The orders screen reuses the past_viewpager id, and its fragments carry
		// FragmentPagerAdapter's "android:switcher:" tags.
		View page = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.past_viewpager + ":" + tab).getView();
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.ptr_mall_record_list)).getRefreshableView();
	}

	// ---- a mall product: what it shows, like and unlike, share ----

	@Test
	public void productShowsItsPricesAndIsLikedAndUnliked() throws Exception {
		AccountManager.getInstance().logout(app());
		MallDetailActivity guest = openProduct("201");
		// A guest who presses like is sent to the login screen.
		guest.findViewById(R.id.iv_mall_like).performClick();
		started(LoginActivity.class);

		register("mall", "abc12345");
		MallDetailActivity a = openProduct("201");
		assertEquals("充电宝 P1", text(a, R.id.tv_mall_title));
		assertEquals("￥99.0", text(a, R.id.tv_mall_price));
		assertEquals("￥129.0", text(a, R.id.tv_mall_old_price));
		assertEquals("100", text(a, R.id.tv_mall_score));
		assertEquals("10.0", text(a, R.id.tv_mall_scoremoney));
		assertTrue(text(a, R.id.tv_mall_sales).matches("销量\\d+件"));
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.lv_mall_image)).getChildCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_mall_detail_bottom).getVisibility());
		String before = text(a, R.id.tv_mall_like_num);
		// Strips every non-digit, so a count text such as "收藏12人" parses as 12.
		int likes = Integer.parseInt(before.replaceAll("\\D", ""));

		a.findViewById(R.id.iv_mall_like).performClick();
		awaitToast(a.getString(R.string.collect_success));
		// The screen is reopened so the count is read fresh from the server: one more after
		// collecting, and back to the original after uncollecting.
		assertEquals("收藏" + (likes + 1) + "人", text(openProduct("201"), R.id.tv_mall_like_num));
		a.findViewById(R.id.iv_mall_like).performClick();
		awaitToast(a.getString(R.string.cancel_collect_success));
		assertEquals(before, text(openProduct("201"), R.id.tv_mall_like_num));
		// with the server out of reach collecting fails, and says so
		cutOffServer();
		a.findViewById(R.id.iv_mall_like).performClick();
		awaitToast(a.getString(R.string.collect_failed));
		// Points the app back at the server for the share step.
		System.setProperty("hm.server.url", server.HmServer.url());

		// Sharing is only checked not to throw.
		a.findViewById(R.id.iv_mall_share).performClick();
	}

	// ---- buy: attributes, quantity, checkout with the default address and points, the order placed ----

	@Test
	public void buyWithEveryAttributeChosenAndPointsPlacesTheOrder() {
		logInAs("demo@hm.test", "demo123");
		MallDetailActivity a = openProduct("201");
		View popup = buyPopup(a);

		values(popup, 0).getChildAt(0).performClick(); // 白色
		// With only the first attribute chosen, OK is refused with a toast naming the missing
		// second attribute.
		popup.findViewById(R.id.btn_mall_ok).performClick();
		assertEquals(a.getString(R.string.mall_attribute_unselect) + "容量", ShadowToast.getTextOfLatestToast());
		values(popup, 1).getChildAt(1).performClick(); // 20000mAh
		// Once both values are chosen, the popup shows that combination's price and its stock of
		// 10.
		assertEquals("￥149.0", ((TextView) popup.findViewById(R.id.tv_attribute_price)).getText().toString());
		assertEquals("(库存10)", ((TextView) popup.findViewById(R.id.tv_attribute_kc)).getText().toString());
		View add = popup.findViewById(R.id.btn_mall_add);
		// Minus is disabled at the starting count of 1.
		assertFalse(popup.findViewById(R.id.btn_mall_minus).isEnabled());
		// Add stays enabled until the count reaches the stock, so the loop stops at 10.
		while (add.isEnabled()) {
			add.performClick();
		}
		assertEquals("10", ((TextView) popup.findViewById(R.id.tv_mall_num)).getText().toString());
		// 10 − 8 = 2 units.
		for (int i = 0; i < 8; i++) {
			popup.findViewById(R.id.btn_mall_minus).performClick();
		}
		popup.findViewById(R.id.btn_mall_ok).performClick();
		Intent buy = started(MallCheckOrderActivity.class);
		// White and 20000mAh, the first and second value buttons, give this sku.
		assertEquals("1:11|2:22", buy.getStringExtra("com.lorvero.hm.intent.extra.mallSku"));
		assertEquals(2, buy.getIntExtra("com.lorvero.hm.intent.extra.count", 0));

		MallCheckOrderActivity c = checkout(buy);
		assertEquals("张三", text(c, R.id.tv_mall_order_name));
		assertEquals("收货地址：上海市 徐汇区  漕溪北路1号", text(c, R.id.tv_mall_order_addinfo));
		// 200 points are worth 20.0 yuan. Two units at 149 cost 298.0; with points checked the
		// price is 298 − 20 = 278.0.
		assertEquals("可用200积分抵用20.0元", text(c, R.id.tv_score_money));
		assertEquals("￥298.0", text(c, R.id.tv_order_price));
		((CheckBox) c.findViewById(R.id.btn_mall_buyscore)).performClick();
		assertEquals("￥278.0", text(c, R.id.tv_order_price));
		c.findViewById(R.id.btn_confirm_order).performClick();

		// money is left to pay: the Alipay stand-in answers unpaid, and the order opens unpaid
		String code = started(ShopOrderDetailActivity.class).getStringExtra("com.lorvero.hm.intent.extra.shopOrderId");
		// No payment answer was queued through PayTask, so the pay call comes back cancelled and
		// the order is left unpaid.
		assertEquals(c.getString(R.string.pay_result_msg_cancel), ShadowToast.getTextOfLatestToast());
		ShopOrderDetailActivity d = openOrder(code);
		assertEquals("待付款", text(d, R.id.shopOdState));
		assertEquals("颜色:白色;容量:20000mAh;", text(d, R.id.shopOdProductSizeColor));
		assertEquals("200.0(抵20.0元)", text(d, R.id.shopOdUseIntegralValue));
		assertEquals("￥278.0", text(d, R.id.shopOdActuallyPaidValue));
		// Here the district and street are joined without the spaces seen on the checkout line.
		assertEquals("收货地址：上海市 徐汇区漕溪北路1号", text(d, R.id.shopOdAddrInfo));

		// cancelling it gives the points and stock back (and leaves the seeded user as it was)
		d.findViewById(R.id.shopOdCancelOrderBtn).performClick();
		assertEquals("亲，确认要取消订单吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		awaitToast("取消订单成功!");
		await(() -> text(d, R.id.shopOdState).equals("订单已取消"));
		// The user's points are back at 300, as before the order.
		assertEquals("300", text(checkout(buy), R.id.tv_score_now));
	}

	/** Checkout rules: an item without attributes is bought at once; points cover only as many units as they can; no points, no address; the server's refusal shown. */
	@Test
	public void checkoutOffersPointsOnlyWhenTheyCoverAUnitAndNeedsAnAddress() {
		logInAs("demo@hm.test", "demo123");
		MallDetailActivity bag = openProduct("202");
		// Product 202 has no attributes, so OK goes straight to checkout with no sku.
		buyPopup(bag).findViewById(R.id.btn_mall_ok).performClick();
		assertNull(started(MallCheckOrderActivity.class).getStringExtra("com.lorvero.hm.intent.extra.mallSku"));
		// 300 points cover one 帆布袋 (200 each) of two
		assertEquals("可用200积分抵用20.0元", text(checkout(buyIntent("202", null, 2)), R.id.tv_score_money));
		MallCheckOrderActivity soldOut = checkout(buyIntent("201", "1:12|2:22", 1));
		soldOut.findViewById(R.id.btn_confirm_order).performClick();
		// The server refuses this combination for lack of stock, and its message is shown after
		// the app's failure text.
		awaitToast(soldOut.getString(R.string.submit_order_failed) + "库存不足");

		logInAs("empty@hm.test", "empty123");
		MallCheckOrderActivity c = checkout(buyIntent("202", null, 1));
		// A user with no points gets a points checkbox that can't be clicked, and no address is
		// shown.
		assertEquals("积分不足200,无法抵用", text(c, R.id.tv_score_money));
		assertFalse(c.findViewById(R.id.btn_mall_buyscore).isClickable());
		assertEquals(View.VISIBLE, c.findViewById(R.id.ll_mall_addinfo_null).getVisibility());
		c.findViewById(R.id.btn_confirm_order).performClick();
		// Confirming without an address stops at a toast and sends no order.
		assertEquals(c.getString(R.string.consigneeen_is_null), ShadowToast.getTextOfLatestToast());
	}

	// ---- pay an order through Alipay ----

	@Test
	public void paidThroughAlipayTheOrderShowsPaid() throws Exception {
		freshBuyer();
		String code = placeOrder();
		ShopOrderDetailActivity d = openOrder(code);
		assertEquals("待付款", text(d, R.id.shopOdState));

		// with the server out of reach the order's payment details can't be had, and the screen says so
		cutOffServer();
		d.findViewById(R.id.shopOdAlipayBtn).performClick();
		String failed = d.getString(R.string.pay_result_msg_network_error);
		// showedToast finds the error toast even if other toasts follow it.
		await(() -> ShadowToast.showedToast(failed));
		System.setProperty("hm.server.url", server.HmServer.url());

		// Queues status "9000", the success code that Alipay's SDK returns, for the next pay call.
		PayTask.answerNextPay("9000", "", "");
		d.findViewById(R.id.shopOdAlipayBtn).performClick();
		awaitToast(d.getString(R.string.pay_result_msg_success));
		// Alipay tells the server, not the app
		assertTrue(server.HmServer.alipayNotify(code));
		ShopOrderDetailActivity paid = openOrder(code);
		assertEquals("已支付", text(paid, R.id.shopOdState));
		assertEquals(View.VISIBLE, paid.findViewById(R.id.shopOdPayTimeView).getVisibility());
		// The bottom action bar is hidden once the order is paid.
		assertEquals(View.GONE, paid.findViewById(R.id.shopOdBottom8).getVisibility());
	}

	// ---- my mall orders by status, an order's detail ----

	@Test
	public void ordersListedByStatusOpenTheirDetail() throws Exception {
		freshBuyer();
		String unpaid = placeOrder();
		String paid = placeOrder();
		String sent = placeOrder();
		// One order stays unpaid, one is paid, and one is paid and shipped with a courier number.
		server.HmServer.alipayNotify(paid);
		server.HmServer.alipayNotify(sent);
		server.HmServer.ship(sent, "顺丰", "SF100");

		MallOrderListActivity list = Robolectric.buildActivity(MallOrderListActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tab_indicator)).getChildAt(0);
		// Tab 0 lists every order, newest first; tabs 1 to 3 list one status each.
		String[] expected = { "已发货 已支付 待付款", "待付款", "已支付", "已发货" };
		for (int tab = 0; tab < 4; tab++) {
			tabs.getChildAt(tab).performClick();
			int t = tab;
			// A tab's fragment exists only once its page has been created.
			await(() -> list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.past_viewpager + ":" + t) != null);
			ListView rows = rows(list, tab);
			int count = expected[tab].split(" ").length;
			// The pull-to-refresh header and footer views are not counted as orders.
			await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == count);
			StringBuilder shown = new StringBuilder();
			for (int i = 0; i < count; i++) {
				// Row positions start after the header views.
				View row = rows.getAdapter().getView(rows.getHeaderViewsCount() + i, null, rows);
				shown.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R.id.tv_mall_record_list_item_orderstatus)).getText());
			}
			assertEquals(expected[tab], shown.toString());
		}
		ListView sentRows = rows(list, 3);
		// The click is passed a null view and the position of the first order after the headers.
		sentRows.performItemClick(null, sentRows.getHeaderViewsCount(), 0);
		assertEquals(sent, started(ShopOrderDetailActivity.class).getStringExtra("com.lorvero.hm.intent.extra.shopOrderId"));

		ShopOrderDetailActivity d = openOrder(sent);
		assertEquals("已发货", text(d, R.id.shopOdState));
		assertEquals("SF100", text(d, R.id.tv_mall_order_detail_courier_no));
		assertEquals(View.VISIBLE, d.findViewById(R.id.shopOdBottom3).getVisibility());
		ListView product = d.findViewById(R.id.shopOdProductListView);
		// The order's product row opens the mall detail of product 201.
		product.performItemClick(null, 0, 0);
		assertEquals("201", started(MallDetailActivity.class).getStringExtra("com.lorvero.hm.intent.extra.inId"));
		d.findViewById(R.id.shopOdPhoneView).performClick();
		// PhoneService's dial starts the dialer with the service phone from the strings.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + d.getString(R.string.mall_service_phone), dial.getDataString());
	}

	// ---- cancel an unpaid order (the confirmed cancel is in buyWithEveryAttributeChosenAndPointsPlacesTheOrder), confirm receipt of a sent one ----

	@Test
	public void receiptConfirmedAfterItsDialogCompletesTheOrder() throws Exception {
		freshBuyer();
		String code = placeOrder();
		ShopOrderDetailActivity unpaid = openOrder(code);
		unpaid.findViewById(R.id.shopOdCancelOrderBtn).performClick();
		// Answering no leaves the order unpaid, which the reopened screen confirms.
		answerDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("待付款", text(openOrder(code), R.id.shopOdState));

		server.HmServer.alipayNotify(code);
		// The code is paid on the line above, so shipping it must succeed.
		assertTrue(server.HmServer.ship(code, "顺丰", "SF200"));
		ShopOrderDetailActivity d = openOrder(code);
		d.findViewById(R.id.shopOdConfirmReceiptBtn).performClick();
		assertEquals("确认要确认收货吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		awaitToast("确认收货成功!");
		// The state changes only after the server confirms receipt, and the receipt time then
		// shows.
		await(() -> text(d, R.id.shopOdState).equals("已完成"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.shopOdConfirmReceiptTimeView).getVisibility());
	}
}
