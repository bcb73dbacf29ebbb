package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MallJobsTest extends AppTestBase {
	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
		if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
		System.out.println(s);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}

	static Intent started(Class<?> cls) {
		Intent[] got = new Intent[1];
		await(() -> {
			Intent i;
			while (got[0] == null && (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) got[0] = i;
			}
			return got[0] != null;
		});
		return got[0];
	}

	static View popupContent(Object activity, String field) throws Exception {
		java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return ((android.widget.PopupWindow) f.get(activity)).getContentView();
	}

	static void freshBuyer() {
		Activity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		((EditText) a.findViewById(R.id.registration_username_edittext)).setText("mall" + System.nanoTime() + "@hm.test");
		((EditText) a.findViewById(R.id.registration_password_edittext)).setText("abc12345");
		a.findViewById(R.id.regitrationBtn).performClick();
		await(() -> a.isFinishing());
		Activity e = Robolectric.buildActivity(AddressEditActivity.class, new Intent("com.lorvero.hm.intent.action.ADDR_NEW")).setup().get();
		((EditText) e.findViewById(R.id.et_addr_name)).setText("李四");
		((EditText) e.findViewById(R.id.et_addr_phone)).setText("13900000002");
		((EditText) e.findViewById(R.id.et_addr_area)).setText("广东省 广州市");
		((EditText) e.findViewById(R.id.et_addr_detail)).setText("天河路2号");
		e.findViewById(R.id.titlebar_right_layout).performClick();
		try { await(() -> e.isFinishing()); } catch (AssertionError x) { System.out.println("TOAST " + ShadowToast.getTextOfLatestToast()); throw x; }
	}

	/** Places an order for one unit of 201 in this SKU through the checkout screen, as the detail screen opens it; answers the order's code. */
	static String placeOrder(String sku) {
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.inId", "201").putExtra("com.lorvero.hm.intent.extra.mallSku", sku)
				.putExtra("com.lorvero.hm.intent.extra.count", 1).setClass(org.robolectric.RuntimeEnvironment.getApplication(), MallCheckOrderActivity.class);
		MallCheckOrderActivity c = Robolectric.buildActivity(MallCheckOrderActivity.class, i).setup().get();
		await(() -> ((TextView) c.findViewById(R.id.tv_mall_order_name)).getText().length() > 0 && ((TextView) c.findViewById(R.id.tv_order_price)).getText().length() > 0);
		c.findViewById(R.id.btn_confirm_order).performClick();
		return started(ShopOrderDetailActivity.class).getStringExtra("com.lorvero.hm.intent.extra.shopOrderId");
	}

	static ShopOrderDetailActivity openOrder(String code) {
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.shopOrderId", code);
		ShopOrderDetailActivity d = Robolectric.buildActivity(ShopOrderDetailActivity.class, i).setup().get();
		await(() -> ((TextView) d.findViewById(R.id.shopOdState)).getText().length() > 0);
		return d;
	}

	static String state(Activity a) {
		return ((TextView) a.findViewById(R.id.shopOdState)).getText().toString();
	}

	@Test
	public void probe2() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		freshBuyer();
		String a = placeOrder("1:12|2:21");
		String b = placeOrder("1:12|2:21");
		ShopOrderDetailActivity d = openOrder(b);
		com.alipay.sdk.app.PayTask.answerNextPay("9000", "ok", "");
		d.findViewById(R.id.shopOdAlipayBtn).performClick();
		await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		System.out.println("STATE after pay " + state(d));
		assertTrue(server.HmServer.alipayNotify(b));
		ShopOrderDetailActivity d2 = openOrder(b);
		System.out.println("STATE after notify " + state(d2));
		dump(d2.getWindow().getDecorView(), "");
		d2.findViewById(R.id.shopOdPhoneView).performClick();
		System.out.println("DIAL " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
		d2.findViewById(R.id.shopOdProductListView);
		android.widget.ListView lv = d2.findViewById(R.id.shopOdProductListView);
		shadowOf(lv).performItemClick(0);
		System.out.println("PRODUCT " + started(MallDetailActivity.class).getExtras());
		MallOrderListActivity l = Robolectric.buildActivity(MallOrderListActivity.class).setup().get();
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
		dump(l.getWindow().getDecorView(), "");
		ShopOrderDetailActivity e = openOrder(a);
		e.findViewById(R.id.shopOdCancelOrderBtn).performClick();
		android.app.AlertDialog dlg = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("DLG " + shadowOf(dlg).getMessage());
		dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "取消订单成功!".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> state(e).equals("订单已取消"));
		server.HmServer.ship(b, "顺丰", "SF100");
		ShopOrderDetailActivity f = openOrder(b);
		dump(f.getWindow().getDecorView(), "");
		f.findViewById(R.id.shopOdConfirmReceiptBtn).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "确认收货成功!".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> state(f).equals("已完成"));
	}

	public void probe() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		freshBuyer();
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.inId", "202");
		MallDetailActivity a = Robolectric.buildActivity(MallDetailActivity.class, i).setup().get();
		TextView likes = a.findViewById(R.id.tv_mall_like_num);
		await(() -> likes.getText().toString().startsWith("收藏"));
		a.findViewById(R.id.btn_buy_now).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View pop = popupContent(a, "attributePopup");
		dump(pop, "");
		pop.findViewById(R.id.btn_mall_ok).performClick();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		Intent next = started(MallCheckOrderActivity.class);
		System.out.println("NEXT " + next + " " + next.getExtras());
		MallCheckOrderActivity c = Robolectric.buildActivity(MallCheckOrderActivity.class, next).setup().get();
		TextView score = c.findViewById(R.id.tv_score_money);
		await(() -> score.getText().length() > 0 && ((TextView) c.findViewById(R.id.tv_mall_order_name)).getText().length() > 0);
		dump(c.getWindow().getDecorView(), "");
		c.findViewById(R.id.btn_confirm_order).performClick();
		Intent d = started(ShopOrderDetailActivity.class);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " NEXT " + d + d.getExtras());
	}
}
