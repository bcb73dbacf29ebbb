package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

	static View popupContent(Object activity, String field) throws Exception {
		java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return ((android.widget.PopupWindow) f.get(activity)).getContentView();
	}

	/** Waits until the app starts an activity of this class, passing over the others it starts meanwhile (e.g. the check-in screen). */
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

	@Test
	public void j37() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		login("demo@hm.test", "demo123");
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.inId", "201");
		MallDetailActivity a = Robolectric.buildActivity(MallDetailActivity.class, i).setup().get();
		TextView likes = a.findViewById(R.id.tv_mall_like_num);
		await(() -> likes.getText().toString().startsWith("收藏"));
		a.findViewById(R.id.btn_buy_now).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View pop = popupContent(a, "attributePopup");
		dump(pop, "");
		pop.findViewById(R.id.btn_mall_ok).performClick();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		android.widget.ListView lv = pop.findViewById(R.id.lv_mall_product_attribute_list);
		System.out.println("COUNT " + lv.getAdapter().getCount()+" children "+lv.getChildCount());
		ViewGroup row0 = (ViewGroup) ((ViewGroup) lv.getChildAt(0)).findViewById(R.id.fl_mall_product_attribute_value);
		row0.getChildAt(0).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		dump(pop, "");
		pop.findViewById(R.id.btn_mall_ok).performClick();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		ViewGroup row1 = (ViewGroup) ((ViewGroup) lv.getAdapter().getView(1, null, lv)).findViewById(R.id.fl_mall_product_attribute_value);
		row1.getChildAt(1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		dump(pop, "");
		pop.findViewById(R.id.btn_mall_add).performClick();
		pop.findViewById(R.id.btn_mall_ok).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		System.out.println("NEXT " + next + " " + next.getExtras());
		MallCheckOrderActivity c = Robolectric.buildActivity(MallCheckOrderActivity.class, next).setup().get();
		TextView score = c.findViewById(R.id.tv_score_money);
		await(() -> score.getText().length() > 0 && ((TextView) c.findViewById(R.id.tv_mall_order_name)).getText().length() > 0);
		dump(c.getWindow().getDecorView(), "");
		((android.widget.CheckBox) c.findViewById(R.id.btn_mall_buyscore)).performClick();
		System.out.println("PRICE " + ((TextView) c.findViewById(R.id.tv_order_price)).getText());
		c.findViewById(R.id.btn_confirm_order).performClick();
		Intent d = started(ShopOrderDetailActivity.class);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " NEXT " + d + d.getExtras());
		ShopOrderDetailActivity od = Robolectric.buildActivity(ShopOrderDetailActivity.class, d).setup().get();
		await(() -> ((TextView) od.findViewById(R.id.shopOdState)).getText().length() > 0);
		dump(od.getWindow().getDecorView(), "");
	}

	@Test
	public void j36() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		Thread.setDefaultUncaughtExceptionHandler((t,e)->{System.out.println("UNCAUGHT in "+t);e.printStackTrace(System.out);});
		login("demo@hm.test", "demo123");
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.inId", "201");
		MallDetailActivity a = Robolectric.buildActivity(MallDetailActivity.class, i).setup().get();
		TextView likes = a.findViewById(R.id.tv_mall_like_num);
		await(() -> likes.getText().toString().startsWith("收藏"));
		dump(a.getWindow().getDecorView(), "");
		a.findViewById(R.id.iv_mall_like).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
	}
}
