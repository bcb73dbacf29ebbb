/*
 * Shows the disclaimer layout under a title bar with a back icon and the disclaimer title, both
 * set in the onViewsCreated hook.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.widget.Button;

import com.lorvero.app.R;
import com.lorvero.hm.widgets.TitleBarView;

/**
 * 免责声明
 * 
 */
public class DisclaimerActivity extends TitleFragmentActivity {
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.disclaimer);
    }

    @Override
    public void onViewsCreated() {
	setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
	setTitle(R.string.about_disclaimer);
    }
}
