package com.lorvero.hm.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.widgets.TitleBarView;

public class AboutActivity extends TitleFragmentActivity implements View.OnClickListener {

	private Button serviceButton;
	private Button disclaimerButton;

	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

	@Override
	public void onViewsCreated() {
		// setTitleTheme is given the same themes as the other screens, which use THEME_BACK_ICON for
		// the left side.
		setTitleTheme(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT, TitleBarView.THEME_GONE);
		setTitle(getString(R.string.about_our));
		this.serviceButton = (Button) findViewById(R.id.aboutServiceBtn);
		this.disclaimerButton = (Button) findViewById(R.id.aboutDisclaimerBtn);
		this.versionText = (TextView) findViewById(R.id.apkVersionText);
		try {
			// The version is read for the fixed package name "com.lorvero.hm". If that package is
			// not installed, the label is never filled in.
			this.versionText.setText(getResources().getString(R.string.show_version)
					+ getPackageManager().getPackageInfo("com.lorvero.hm", 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDataLoaded() {

		// The listeners are attached only after the data has loaded. The service button has no
		// case in onClick, so clicking it does nothing.
		this.serviceButton.setOnClickListener(this);
		this.disclaimerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.aboutDisclaimerBtn:// 免责声明
			intent.setClass(this, DisclaimerActivity.class);
			startActivity(intent);
			break;
		}
	}

}
