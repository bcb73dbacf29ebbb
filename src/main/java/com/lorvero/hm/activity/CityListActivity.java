/*
 * Shows a list of areas loaded from the server one level at a time, keyed by a parent code.
 * onResume builds the request, pager and adapter once, starting at parent "-1". loadArea later
 * swaps the request URL and resets the pager to show another level. The two header buttons, hidden
 * at start, return to the top level or to the level under a code ending in "0000". Row taps go to
 * CityListItemClickListener.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.lorvero.app.R;
import com.lorvero.app.request.CodeTableRequest;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.CodeTableXmlConfig;

import yjc.toolkit.data.PagedList;

/**
 * 	城市列表处理
 */
public class CityListActivity extends TitleFragmentActivity implements View.OnClickListener {
	CodeTableRequest areaAdapter;
	PagedList<CodeTableXmlConfig> pager = null;
	CodeTableXmlConfig codeConfig = null;

	private BaseAdapter listAdapter = null;

	private ListView listView;
	Button provinceButton;
	Button cityButton;

	AdapterView.OnItemClickListener itemClickListener = new CityListItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);			
	}

	@Override
	public void onViewsCreated() {
		provinceButton = (Button) findViewById(R.id.citylist_provinceBtn);
		cityButton = (Button) findViewById(R.id.citylist_cityBtn);
		provinceButton.setVisibility(View.GONE);
		cityButton.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.citylist_listview);
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		setTitle(getResources().getString(R.string.select_area));
		setListeners();
	}

	@Override
	public void setListeners() {
		provinceButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pager == null) {
			// Building only while pager is null means returning to the activity keeps the current
			// list and level instead of reloading; with no codeConfig the top level "-1" is
			// requested.
			areaAdapter = new CodeTableRequest(this, buildAreaUrl(codeConfig == null? "-1": codeConfig.getCodeValue()));
			pager = new PagedList<CodeTableXmlConfig>(this, areaAdapter, new CityListAdapterFactory(this), 1000);
			listAdapter = pager.getAdapter();
			listView.setAdapter(listAdapter);			
		}
	}

	//某一级区域被点击之后，如果需要进行相应处理时，调用此方法
	void loadArea(String parent) {
		// The pager keeps the same request object, so only the URL changes; reset drops the old
		// level's rows before item 0 is read again from the new one.
		areaAdapter.setUrl(buildAreaUrl(parent));
		pager.reset();
		pager.getItem(0);
		if (codeConfig != null) {
			codeConfig.setCodeValue(parent);
		}		
	}

	//城市列表及省份列表的点击响应项通过此API处理.
	private String buildAreaUrl(String parent) {
		// A parent of "-1" gives the extra part "CodeValue=-1&".
		return ApiUrls.buildTokenApiUrl(this, "ReqAreaPage", "CodeValue="+parent+"&");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {	
		case R.id.citylist_provinceBtn:
			cityButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_scale));
			cityButton.setVisibility(View.GONE);
			provinceButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_scale));
			provinceButton.setVisibility(View.GONE);
			// The province button goes back to the top level and hides both buttons.
			loadArea("-1");
			break;
		case R.id.citylist_cityBtn:
			cityButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_scale));
			cityButton.setVisibility(View.GONE);
			// Keeps the first two digits of the current code and fills the rest with zeros, e.g.
			// "110105" becomes "110000".
			loadArea(codeConfig.getCodeValue().substring(0, 2) + "0000");
			break;		
		default:
			break;
		}
	}
}
