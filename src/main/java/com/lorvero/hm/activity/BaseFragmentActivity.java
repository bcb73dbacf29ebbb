package com.lorvero.hm.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorvero.hm.sys.HmApplication;

/**
 * Base of the screens without a title bar. Every screen stays on the application's list that
 * exitApp finishes.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate so exitApp can finish this screen.
		HmApplication.getHmApplication().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Every registration is paired with this removal, before the framework tears the screen
		// down.
		HmApplication.getHmApplication().removeActivity(this);
		super.onDestroy();
	}
}
