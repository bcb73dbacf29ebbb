package com.lorvero.hm.activity;

import android.os.Bundle;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.GuessForecastListFragment;
import com.lorvero.hm.widgets.TitleBarView;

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
		this.setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT);
		// 设置标题
		this.setTitle(getString(R.string.forecast_guess_list));
		// 设置右按钮
		this.setRightText(getString(R.string.forecast_guess_list_btn_history));
		// 设置右按钮监听器
		this.setRightViewListener(new GuessForecastListHistoryClickListener(
				this));

		// A new fragment is added only on the first onCreate; after a re-create the restored one
		// is reused. The transaction is committed without waiting for it to run.
		if (savedInstanceState == null) {
			forecastFragment = GuessForecastListFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_content, forecastFragment).commit();
		} else {
			forecastFragment = (GuessForecastListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_content);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
