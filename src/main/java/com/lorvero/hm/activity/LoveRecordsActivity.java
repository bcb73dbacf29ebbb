/*
 * Shows a FavoriteFragment inside a title bar that has a back icon, a hidden right-side element
 * and the love-records page title.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.FavoriteFragment;
import com.lorvero.hm.widgets.TitleBarView;

public class LoveRecordsActivity extends TitleFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON,
				TitleBarView.THEME_GONE);
		setTitle(getString(R.string.page_title_love));
		// Only adds the fragment on first creation. After recreation the fragment manager restores
		// the existing one, so adding again would stack a duplicate.
		if (savedInstanceState == null) {
			FavoriteFragment fragment = FavoriteFragment.newInstance("");
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_content, fragment).commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
