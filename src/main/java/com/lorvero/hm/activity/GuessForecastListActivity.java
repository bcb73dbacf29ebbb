package com.lorvero.hm.activity;

import android.os.Bundle;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.GuessForecastListFragment;

/**
 * 
 * 猜测预测列表Activity
 * 
 */
public class GuessForecastListActivity extends TitleFragmentActivity {

	GuessForecastListFragment forecastFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置内容视图
		this.setContentView(R.layout.fragment_content_layout);

		// 设置标题栏样式
		this.setTitleThemeNoCenter(12, 1);
		// 设置标题
		this.setTitle(getString(R.string.forecast_guess_list));
		// 设置右按钮
		this.setRightText(getString(R.string.forecast_guess_list_btn_history));
		// 设置右按钮监听器
		this.setRightViewListener(new GuessForecastListHistoryClickListener(
				this));

		// A new fragment is added on every onCreate, even after a re-create, and the transaction
		// is committed without waiting for it to run.
		forecastFragment = GuessForecastListFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_content, forecastFragment).commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
