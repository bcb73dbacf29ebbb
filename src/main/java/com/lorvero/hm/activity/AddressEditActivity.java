/*
 * Edits an existing delivery address or creates a new one. onViewsCreated reads an optional
 * serialized address from the intent; when present the fields, title and postCode are filled from
 * it, otherwise the screen starts empty in new-address mode. Tapping the area field opens
 * CityListActivity, whose result sets the area text and postCode. The right title button validates
 * the fields and, only if all pass, serializes the address together with the current user to JSON
 * and posts it with the edit callbacks.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.CodeTableXmlConfig;
import com.lorvero.hm.xml.UserDeliverDataXmlConfig;
import com.lorvero.hm.xml.UserDeliverXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 地址编辑
 */

public class AddressEditActivity extends TitleFragmentActivity implements View.OnClickListener {

	private static final int REQUEST_CODE_CITY = 1;
	private static final int REQUEST_CODE_EXTRA = 2;

	private EditText nameEdit, phoneEdit, areaEdit, detailEdit;

	private UserDeliverXmlConfig addressData;

	/**
	 * Stays null for a new address until a city is picked, and is sent as-is, possibly null.
	 */
	private String postCode = null;// 保存邮编，二级地址的值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addr_edit);
	}

	@Override
	public void onViewsCreated() {
		super.onViewsCreated();
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT);
		setRightTextResource(R.string.btn_save);
		setRightViewListener(this);
		// An absent extra gives null, which selects new-address mode below.
		addressData = (UserDeliverXmlConfig) getIntent().getSerializableExtra("com.lorvero.hm.intent.extra.ADDR_DATA");
		nameEdit = (EditText) findViewById(R.id.et_addr_name);
		phoneEdit = (EditText) findViewById(R.id.et_addr_phone);
		areaEdit = (EditText) findViewById(R.id.et_addr_area);
		detailEdit = (EditText) findViewById(R.id.et_addr_detail);
		nameEdit.setOnFocusChangeListener(new AddressEditFocusListener(this));
		phoneEdit.setOnFocusChangeListener(new AddressPhoneFocusListener(this));
		areaEdit.setOnFocusChangeListener(new AddressFocusListener(this));
		detailEdit.setOnFocusChangeListener(new AddressDetailFocusListener(this));

		if (addressData != null) {
			nameEdit.setText(StringHelper.trimOrEmpty(addressData.getConsignee()));
			phoneEdit.setText(StringHelper.trimOrEmpty(addressData.getMobile()));
			areaEdit.setText(StringHelper.trimOrEmpty(addressData.getArea()));
			detailEdit.setText(StringHelper.trimOrEmpty(addressData.getAddr()));
			setTitle(getString(R.string.address_title_modify));
			postCode = addressData.getPostCode();// 读取已保存的地址是赋值邮编
		} else {// 新增地址
			setTitle(getString(R.string.address_title_new));
		}

		// Taps on the area field open the city picker; its result arrives in onActivityResult.
		areaEdit.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_layout:
			// initTitleBar performs the validation; saveAddress runs only when it returns true.
			if (initTitleBar()) {
				saveAddress();
			}
			break; // 保存
		case R.id.et_addr_area:
			ActivityNavigator.startActivityForResult(this, CityListActivity.class, REQUEST_CODE_CITY);
			break;
		}
	}

	private boolean initTitleBar() {
		// Checks run in order name empty, name format, phone empty, phone format, area, detail;
		// the first failure shows its toast and returns false, e.g. a valid name with an empty
		// phone shows add_user_mobile.
		boolean flag = false;
		// 收货人合法性验证
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.add_user_name), Toast.LENGTH_SHORT).show();
		} else if (!InputValidator.isValidName(nameEdit.getText().toString())) {
			Toast.makeText(getBaseContext(), getString(R.string.address_setusername_failed), Toast.LENGTH_SHORT)
					.show();
		} else if (phoneEdit.getText().toString().equals("")) {
			Toast.makeText(this, getResources().getString(R.string.add_user_mobile), Toast.LENGTH_SHORT).show();
		} else if (!InputValidator.isValidMobile(phoneEdit.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.add_correct_mobile), Toast.LENGTH_SHORT).show();
		} else if (areaEdit.getText().toString().equals("")) {
			Toast.makeText(this, getResources().getString(R.string.add_user_region), Toast.LENGTH_SHORT).show();
		} else if (detailEdit.getText().toString().equals("")) {
			Toast.makeText(this, getResources().getString(R.string.add_user_address), Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 保存用户地址信息
	 */
	private void saveAddress() {
		String url = ApiUrls.buildTokenApiUrl(this, "ReqUserDeliverPage", "");
		JSONObject jsonObject = new JSONObject();
		UserDeliverDataXmlConfig userDeliverData = new UserDeliverDataXmlConfig();
		ArrayList<UserDeliverXmlConfig> list = new ArrayList<UserDeliverXmlConfig>();
		UserDeliverXmlConfig userDeliver = new UserDeliverXmlConfig();
		// The id is copied only when editing, so a new address is sent with no id set.
		if (addressData != null) {
			userDeliver.setId(addressData.getId());
		}
		userDeliver.setConsignee(nameEdit.getText().toString());
		userDeliver.setArea(areaEdit.getText().toString());
		userDeliver.setAddr(detailEdit.getText().toString());
		userDeliver.setMobile(phoneEdit.getText().toString());
		userDeliver.setPostCode(postCode);
		Logger.debug("", "--------zipCodezipCode--saveDeliverAddr---------" + postCode);
		list.add(userDeliver);
		userDeliverData.setUserDeliverItems(list);
		ArrayList<UserXmlConfig> userlist = new ArrayList<UserXmlConfig>();
		// The payload carries the current user alongside the single address item.
		userlist.add(AccountManager.getInstance().getCurrentUser());
		userDeliverData.setUsers(userlist);
		// ObjectSerializer fills jsonObject from the config; getBytes below encodes it in the
		// platform default charset.
		ObjectSerializer.serialize(jsonObject, userDeliverData);
		AddressEditHttpCallback httpCallback = new AddressEditHttpCallback(this);
		AddressEditErrorCallback errorCallback = new AddressEditErrorCallback(this);
		// Server reply and failure go to AddressEditHttpCallback and AddressEditErrorCallback.
		ApiRequest.postData(this, url, jsonObject.toString().getBytes(), NetSettings.PRESET_B, errorCallback, null,
				httpCallback, null);
	}

	Handler addressHandler = new AddressEditHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so cancelling the city picker leaves the area text and
		// postCode unchanged.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == REQUEST_CODE_CITY) {
				// This local shadows the addressData field, which keeps the address passed in by
				// the intent.
				CodeTableXmlConfig addressData = (CodeTableXmlConfig) data.getExtras().getSerializable(
						"com.lorvero.hm.intent.extra.ADDR_CITY_DATA");
				areaEdit.setText(addressData.getCodeName());
				// The picked city's code value becomes the postCode sent on save.
				postCode = addressData.getCodeValue();// 二级地址邮编
				Logger.debug("", "--------zipCodezipCode-----------" + postCode);
			}

			break;
		}
	}

}
