package com.lorvero.hm.activity;

import android.os.Bundle;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.GuessForecastHistoryListFragment;
import com.lorvero.hm.widgets.TitleBarView;

/**
 * 
 * 猜测预测历史列表Activity
 *
 */
public class GuessForecastHistoryListActivity extends TitleFragmentActivity {
	
	GuessForecastHistoryListFragment historyFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置内容视图
		this.setContentView(R.layout.fragment_content_layout);
		
		// 设置标题栏样式
		this.setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
		// 设置标题
		this.setTitle(getString(R.string.page_title_forecast_guess_history));
		
		// The first argument is passed as null. "JSJC" is passed through to
		// GuessForecastHistoryListFragment as given.
		if (savedInstanceState == null) {
			historyFragment = GuessForecastHistoryListFragment.newInstance(null, "JSJC");
			// The fragment is added on the first create only into the shared
			// fragment_content container; a re-create keeps the restored one.
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, historyFragment).commit();
		} else {
			historyFragment = (GuessForecastHistoryListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}
	}
}
