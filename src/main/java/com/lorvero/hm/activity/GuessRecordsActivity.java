/*
 * Shows the guess records under a titled bar with a back icon, hosting a GuessRecordsFragment in
 * the shared fragment_content container.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.GuessRecordsFragment;
import com.lorvero.hm.widgets.TitleBarView;

/**
 * 
 * 竞猜记录Activity
 *
 */
public class GuessRecordsActivity extends TitleFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //设置内容视图
        this.setContentView(R.layout.fragment_content_layout);
        
        //设置标题栏样式
        this.setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
        
        //设置标题
        this.setTitle(getString(R.string.page_title_guess_records));

		// The fragment is added only on first creation; after a re-create the fragment manager
		// restores it, so no reference is kept here.
		if (savedInstanceState == null) {
			GuessRecordsFragment forecastFragment = GuessRecordsFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, forecastFragment).commit();
		}

      
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	
	
}
