/*
 * Shows the real-time guessing page, with an IndexGuessView as the whole content view under a
 * title bar that has a back icon, a text title and a right-hand icon. onCreate builds the view and
 * wires the icon to homeClickListener. onResume asks the view to fetch the guess time again.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lorvero.app.R;
import com.lorvero.hm.view.IndexGuessView;
import com.lorvero.hm.widgets.TitleBarView;

/**
 * 实时竞猜
 * @description 处理实时竞猜页面
 *
 */
public class RealTimeGuessActivity extends TitleFragmentActivity{
	
	/**
	 * Created in onCreate, so onResume can rely on it being non-null.
	 */
	private IndexGuessView guessView;

	//标题栏右侧按钮监听
	View.OnClickListener homeClickListener = new RealTimeGuessUserCenterClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built in code rather than inflated from a layout; its background is applied before it
		// becomes the content view.
		guessView = new IndexGuessView(this);
		guessView.setBackgroundResource(R.color.color_g1);
		setContentView(guessView);
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_ICON);
		setTitle(getResources().getString(R.string.page_title_realtime));
		// The icon and its listener are set only after setTitleTheme has given the right slot its
		// icon theme.
		titleBar.setRightIcon(R.drawable.btn_selector_home_right);
		titleBar.setRightViewListener(homeClickListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not just the first, so the shown time is
		// refreshed after the page was hidden.
		guessView.getGuessTime();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
