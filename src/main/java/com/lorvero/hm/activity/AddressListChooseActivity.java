/*
 * Lets the user pick a delivery address: AddressFragment runs in mode 1 seeded with the
 * OrderFromDeliverXmlConfig from the intent, and the title back button returns the fragment's
 * selection under the same extra key with RESULT_OK.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.AddressFragment;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.OrderFromDeliverXmlConfig;

public class AddressListChooseActivity extends TitleFragmentActivity implements View.OnClickListener
{
	AddressFragment addressFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		AccountManager.getInstance().requireLoginOrFinish(this);
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, 8);
		setTitle(getString(R.string.address_confirm));
		// Routes the title back button to onClick, so leaving through it returns the selection
		// instead of just closing.
		setBackViewListener(this);
		if (savedInstanceState == null) {
			addressFragment = AddressFragment.newInstance(1, (OrderFromDeliverXmlConfig) getIntent().getSerializableExtra("com.lorvero.hm.intent.extra.ADDR_DATA"));
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, addressFragment).commit();
		} else {
			// After recreation the restored fragment is looked up so getSelected in onClick still
			// reaches it.
			addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.titlebar_back_layout:
			Intent intent = new Intent();
			intent.putExtra("com.lorvero.hm.intent.extra.ADDR_DATA", addressFragment.getSelected());
			setResult(RESULT_OK, intent);
			finish();

			break;
		}
	}
}
