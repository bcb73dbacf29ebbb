/*
 * Shows the address list by hosting AddressFragment in mode 0 with no preset address, after
 * requiring login.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.AddressFragment;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.widgets.TitleBarView;

public class AddressListActivity extends TitleFragmentActivity {

	AddressFragment addressFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		AccountManager.getInstance().requireLoginOrFinish(this);
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, 8);
		setTitle(getString(R.string.address_list_title));
		// A fragment is added only on first creation; after recreation the manager has restored
		// it, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			addressFragment = AddressFragment.newInstance(0, null);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, addressFragment).commit();
		} else {
			addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onExtraInit() {
		super.onExtraInit();
		// Reports RESULT_OK to the caller from onExtraInit.
		setResult(RESULT_OK);
	}

}
