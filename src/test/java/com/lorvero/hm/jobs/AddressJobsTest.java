package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddressJobsTest extends AppTestBase {
	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
		if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
		System.out.println(s);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}

	private static String register() {
		String name = "addr" + System.nanoTime() + "@hm.test";
		Activity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		((EditText) a.findViewById(R.id.registration_username_edittext)).setText(name);
		((EditText) a.findViewById(R.id.registration_password_edittext)).setText("addr123");
		a.findViewById(R.id.regitrationBtn).performClick();
		await(() -> a.isFinishing());
		return name;
	}

	@Test
	public void explore() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		register();
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		await(() -> list.findViewById(R.id.ll_addr_empty).getVisibility() == View.VISIBLE);
		dump(list.getWindow().getDecorView(), "");
		list.findViewById(R.id.btn_empty_new_addr).performClick();
		Intent addNew = shadowOf(list).getNextStartedActivity();
		System.out.println("NEXT " + addNew);
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, addNew).setup().get();
		edit.findViewById(R.id.et_addr_area).performClick();
		Intent cityI = shadowOf(edit).getNextStartedActivity();
		System.out.println("CITY " + cityI);
		CityListActivity city = Robolectric.buildActivity(CityListActivity.class, cityI).setup().get();
		ListView lv = city.findViewById(R.id.citylist_listview);
		await(() -> lv.getAdapter().getCount() > 0 && lv.getChildCount() > 0);
		pick(lv, "广东省");
		pick(lv, "广州市");
		dump(city.getWindow().getDecorView(), "");
		pick(lv, "天河区");
		System.out.println("FIN " + city.isFinishing() + " " + shadowOf(city).getResultCode() + " " + shadowOf(city).getResultIntent());
		shadowOf(edit).receiveResult(cityI, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		((EditText) edit.findViewById(R.id.et_addr_name)).setText("王五");
		((EditText) edit.findViewById(R.id.et_addr_phone)).setText("13900000003");
		((EditText) edit.findViewById(R.id.et_addr_detail)).setText("天河路3号");
		dump(edit.getWindow().getDecorView(), "");
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		await(() -> edit.isFinishing());
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		org.robolectric.android.controller.ActivityController<AddressListActivity> c = null;
	}

	static void pick(ListView lv, String name) {
		await(() -> { for (int i = 0; i < lv.getChildCount(); i++) if (((TextView) lv.getChildAt(i).findViewById(R.id.citylistItemText)).getText().toString().equals(name)) return true; return false; });
		for (int i = 0; i < lv.getChildCount(); i++) if (((TextView) lv.getChildAt(i).findViewById(R.id.citylistItemText)).getText().toString().equals(name)) { lv.performItemClick(lv.getChildAt(i), i, i); return; }
	}
}
