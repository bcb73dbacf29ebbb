/*
 * Drives the address screens end to end under Robolectric: the list, the add and edit form, the
 * city picker, and the chooser the order screen uses. Robolectric records each started intent
 * instead of opening the next screen, so every test builds that screen itself from the recorded
 * intent and passes results back with receiveResult. Addresses are saved through the real form by
 * add, so the list shows what the server holds. The helpers row and option find a shown row by its
 * consignee text and read its option label, which tells which address is the default or the chosen
 * one.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.AddressEditActivity;
import com.lorvero.hm.activity.AddressListActivity;
import com.lorvero.hm.activity.AddressListChooseActivity;
import com.lorvero.hm.activity.CityListActivity;
import com.lorvero.hm.activity.MallCheckOrderActivity;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses against the server stand-in. */
public class AddressJobsTest extends AppTestBase {
	/**
	 * Intent action that opens the form empty, for a new address; the list's empty-state button
	 * must send it, and tests also build the form with it directly.
	 */
	private static final String ADDR_NEW = "com.lorvero.hm.intent.action.ADDR_NEW";
	/**
	 * Extra key under which the chooser hands back the picked address, as a serializable
	 * UserDeliverXmlConfig.
	 */
	private static final String ADDR_DATA = "com.lorvero.hm.intent.extra.ADDR_DATA";

	/**
	 * Only the latest toast counts, so an earlier toast with the same text does not match; because
	 * text is the receiver, a null latest toast gives false instead of throwing.
	 */
	private static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sets all four fields on every call, so earlier values are always overwritten, empty strings
	 * included.
	 */
	private static void fill(Activity edit, String name, String mobile, String area, String detail) {
		((EditText) edit.findViewById(R.id.et_addr_name)).setText(name);
		((EditText) edit.findViewById(R.id.et_addr_phone)).setText(mobile);
		((EditText) edit.findViewById(R.id.et_addr_area)).setText(area);
		((EditText) edit.findViewById(R.id.et_addr_detail)).setText(detail);
	}

	/** Saves a new address from the add screen (the area typed into its field). */
	private static void add(String name) {
		// The area is typed into its field rather than picked, so add never goes through
		// CityListActivity; only the consignee varies between calls.
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, new Intent(ADDR_NEW)).setup().get();
		fill(edit, name, "13900000002", "徐汇区", "漕溪北路1号");
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		// The form finishes only after a successful save, so once this wait ends the next add or
		// list load sees the address.
		await(() -> edit.isFinishing());
	}

	private static ListView rows(Activity a) {
		// The pull-to-refresh wrapper holds the real ListView, whose children and adapter the
		// tests read.
		return ((PullToRefreshListView) a.findViewById(R.id.list_addr)).getRefreshableView();
	}

	/** The shown row of the address with this consignee, or null. */
	private static View row(Activity a, String name) {
		ListView lv = rows(a);
		// Only rows currently laid out are searched, so a row scrolled off screen reads as absent
		// and the method returns null for it.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View r = lv.getChildAt(i);
			if (((TextView) r.findViewById(R.id.tv_addr_name)).getText().toString().equals(name)) {
				return r;
			}
		}
		return null;
	}

	private static String option(Activity a, String name) {
		// Throws NullPointerException when no row has that consignee, so callers wait for the row
		// first; the label is one of "默认地址", "设为默认", "已选择" or "选择".
		return ((TextView) row(a, name).findViewById(R.id.rb_addr_list_option_checkbox)).getText().toString();
	}

	/** Waits for an area row in the city list and taps it. */
	private static void pick(ListView areas, String name) {
		// The lambda gives true only once the row is there and the tap was handled, so each pick
		// waits for the list to show the next level of areas.
		await(() -> {
			for (int i = 0; i < areas.getChildCount(); i++) {
				View r = areas.getChildAt(i);
				if (((TextView) r.findViewById(R.id.citylistItemText)).getText().toString().equals(name)) {
					// performItemClick returns true only when a click listener ran.
					return areas.performItemClick(r, i, i);
				}
			}
			return false;
		});
	}

	@Test
	public void addressWithThePickedAreaIsSavedAndListed() {
		register("addr", "addr123");
		ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class).setup();
		AddressListActivity list = c.get();
		// A freshly registered account has no addresses, so the empty layout shows once loading
		// ends.
		await(() -> list.findViewById(R.id.ll_addr_empty).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.btn_empty_new_addr).performClick();
		// The started intent is taken from the shadow and used unchanged to build the form, so the
		// action checked here is the one the form really gets.
		Intent addNew = shadowOf(list).getNextStartedActivity();
		assertEquals(ADDR_NEW, addNew.getAction());
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, addNew).setup().get();

		// the area: province, city, district from the area table
		edit.findViewById(R.id.et_addr_area).performClick();
		// Tapping the area field starts the picker; its intent is reused later so receiveResult
		// matches the request.
		Intent pickArea = shadowOf(edit).getNextStartedActivity();
		CityListActivity city = Robolectric.buildActivity(CityListActivity.class, pickArea).setup().get();
		ListView areas = city.findViewById(R.id.citylist_listview);
		// Province, city and district are tapped in one CityListActivity: after the city its
		// button shows "广州市", and the district tap finishes the picker.
		pick(areas, "广东省");
		pick(areas, "广州市");
		assertEquals("广州市", text(city, R.id.citylist_cityBtn));
		pick(areas, "天河区");
		assertTrue(city.isFinishing());
		// The picker's result is handed to the form by hand; the form then shows only the district
		// in its area field.
		shadowOf(edit).receiveResult(pickArea, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		assertEquals("天河区", text(edit, R.id.et_addr_area));

		((EditText) edit.findViewById(R.id.et_addr_name)).setText("王五");
		((EditText) edit.findViewById(R.id.et_addr_phone)).setText("13900000003");
		((EditText) edit.findViewById(R.id.et_addr_detail)).setText("天河路3号");
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		await(() -> edit.isFinishing());
		assertTrue(toasted("保存成功"));
		// RESULT_OK tells the list that an address changed.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		// back on the list, the server's copy is shown; the first address is the default
		c.pause().resume();
		await(() -> row(list, "王五") != null);
		View r = row(list, "王五");
		assertEquals("13900000003", ((TextView) r.findViewById(R.id.tv_addr_phone)).getText().toString());
		// The detail line is the area, two spaces, then the street detail.
		assertEquals("天河区  天河路3号", ((TextView) r.findViewById(R.id.tv_addr_detail)).getText().toString());
		// With a single address it is the default.
		assertEquals("默认地址", option(list, "王五"));
		assertEquals(View.INVISIBLE, list.findViewById(R.id.ll_addr_empty).getVisibility());
	}

	@Test
	public void formRefusesEachMissingOrMalformedFieldInTurn() {
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, new Intent(ADDR_NEW)).setup().get();
		View save = edit.findViewById(R.id.titlebar_right_layout);
		// Each step gives consignee, mobile, area, detail and the toast expected; each corrects
		// the field refused before, so the form must check name, name format, mobile, mobile
		// format, area and detail in that order. For example "1390000000" has ten digits and is
		// refused as malformed, while the eleven-digit number passes.
		String[][] steps = {
				{ "", "", "", "", "请输入收货人姓名" },
				{ "李", "", "", "", "收货人姓名须为2到15个汉字或字母" },
				{ "李四", "", "", "", "请输入手机号码" },
				{ "李四", "1390000000", "", "", "请输入正确的手机号码" },
				{ "李四", "13900000002", "", "", "请选择所在地区" },
				{ "李四", "13900000002", "黄浦区", "", "请输入详细地址" } };
		for (String[] s : steps) {
			fill(edit, s[0], s[1], s[2], s[3]);
			save.performClick();
			assertEquals(s[4], ShadowToast.getTextOfLatestToast());
		}
		// No step passes every check, so the form stays open.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void eleventhAddressIsRefusedAsFull() {
		register("addr", "addr123");
		// The char runs 'A' to 'J', giving ten consignees 收货人A to 收货人J.
		for (char n = 'A'; n < 'A' + 10; n++) {
			add("收货人" + n);
		}
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		await(() -> rows(list).getAdapter().getCount() == 10);
		// Drains every intent recorded so far, so the assertNull below sees only what the bottom
		// button starts.
		while (shadowOf(list).getNextStartedActivity() != null) {
			// screens started earlier in the test (registration's next step)
		}
		list.findViewById(R.id.btn_bottom_addr).performClick();
		// At ten addresses the list refuses on its own with a toast and starts no form.
		assertTrue(toasted("收货地址已达上限"));
		assertNull(shadowOf(list).getNextStartedActivity());

		// the server refuses it as well, and the add screen stays open
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, new Intent(ADDR_NEW)).setup().get();
		fill(edit, "收货人K", "13900000002", "徐汇区", "漕溪北路1号");
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		// String.valueOf turns a missing toast into "null", so the wait does not throw before the
		// error arrives.
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存失败："));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("地址已满"));
		assertFalse(edit.isFinishing());
	}

	@Test
	public void editedAddressIsSavedOnTheServer() {
		register("addr", "addr123");
		add("赵六");
		ActivityController<AddressListActivity> c = Robolectric.buildActivity(AddressListActivity.class).setup();
		AddressListActivity list = c.get();
		await(() -> row(list, "赵六") != null);
		row(list, "赵六").findViewById(R.id.btn_addr_list_option_edit).performClick();
		Intent editIntent = shadowOf(list).getNextStartedActivity();
		// The edit action differs from ADDR_NEW; with it the form opens with the chosen address
		// filled in and its own title.
		assertEquals("com.lorvero.hm.intent.action.ADDR_EDIT", editIntent.getAction());
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, editIntent).setup().get();
		assertEquals("修改收货地址", text(edit, R.id.titlebar_title_tv));
		assertEquals("赵六", text(edit, R.id.et_addr_name));

		((EditText) edit.findViewById(R.id.et_addr_name)).setText("赵七");
		((EditText) edit.findViewById(R.id.et_addr_detail)).setText("漕溪北路2号");
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		await(() -> edit.isFinishing());
		assertTrue(toasted("保存成功"));

		c.pause().resume();
		await(() -> row(list, "赵七") != null);
		// A single row after saving shows the edit replaced the address rather than adding one.
		assertEquals(1, rows(list).getAdapter().getCount());
		// The area is still the one add typed; only the detail changed.
		assertEquals("徐汇区  漕溪北路2号", ((TextView) row(list, "赵七").findViewById(R.id.tv_addr_detail)).getText().toString());
	}

	@Test
	public void defaultIsSetAndAddressesDeletedAfterTheDialog() {
		register("addr", "addr123");
		add("甲方");
		add("乙方");
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		await(() -> row(list, "乙方") != null);
		// The first address saved is the default; the second offers "设为默认".
		assertEquals("默认地址", option(list, "甲方"));
		assertEquals("设为默认", option(list, "乙方"));

		// The tap asks the server to make this address the default and the list reloads, so the
		// test waits both for the toast and for the labels to swap.
		row(list, "乙方").findViewById(R.id.rb_addr_list_option_checkbox).performClick();
		await(() -> toasted("已设为默认地址"));
		await(() -> row(list, "甲方") != null && option(list, "乙方").equals("默认地址"));
		assertEquals("设为默认", option(list, "甲方"));

		// deleting the default asks first; the other address becomes the default
		row(list, "乙方").findViewById(R.id.btn_addr_list_option_del).performClick();
		// Delete asks first through an AlertDialog; its positive button confirms.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除这个收货地址吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Once the default is gone, the remaining address is shown as default.
		await(() -> row(list, "乙方") == null && row(list, "甲方") != null && option(list, "甲方").equals("默认地址"));

		row(list, "甲方").findViewById(R.id.btn_addr_list_option_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleting the last address shows the empty layout and hides the list layout.
		await(() -> list.findViewById(R.id.ll_addr_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, list.findViewById(R.id.ll_addr_list).getVisibility());
	}

	@Test
	public void addressChosenForTheOrderIsHandedBack() {
		register("addr", "addr123");
		add("甲方");
		add("乙方");
		// inId "202" names the product being bought; the order screen fills its consignee with the
		// default address.
		Intent buy = new Intent().putExtra("com.lorvero.hm.intent.extra.inId", "202");
		MallCheckOrderActivity order = Robolectric.buildActivity(MallCheckOrderActivity.class, buy).setup().get();
		await(() -> text(order, R.id.tv_mall_order_name).equals("甲方"));
		order.findViewById(R.id.ll_mall_addinfo).performClick();
		Intent choose = shadowOf(order).getNextStartedActivity();
		// The order screen opens the chooser by class, not by action.
		assertEquals(AddressListChooseActivity.class.getName(), choose.getComponent().getClassName());

		AddressListChooseActivity chooser = Robolectric.buildActivity(AddressListChooseActivity.class, choose).setup().get();
		// The chooser marks the address the order already uses with "已选择" and the others with
		// "选择".
		await(() -> row(chooser, "乙方") != null && option(chooser, "甲方").equals("已选择"));
		assertEquals("选择", option(chooser, "乙方"));
		// A single tap on another row finishes the chooser at once with RESULT_OK and the address
		// in ADDR_DATA.
		row(chooser, "乙方").findViewById(R.id.rb_addr_list_option_checkbox).performClick();
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		Intent result = shadowOf(chooser).getResultIntent();
		assertEquals("乙方", ((UserDeliverXmlConfig) result.getSerializableExtra(ADDR_DATA)).getConsignee());

		// Passing the result back makes the order show the chosen consignee.
		shadowOf(order).receiveResult(choose, Activity.RESULT_OK, result);
		assertEquals("乙方", text(order, R.id.tv_mall_order_name));
	}
}
