/*
 * Opens OrderDetailActivity for a tapped order row, passing the row's id as the orderId extra.
 */
package com.lorvero.hm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.OrderDetailActivity;
import com.lorvero.hm.xml.OrderFormXmlConfig;

class GuessRecordsItemClickListener implements AdapterView.OnItemClickListener {
	final GuessRecordsFragment fragment;

	GuessRecordsItemClickListener(GuessRecordsFragment guessRecordsFragment) {
		fragment = guessRecordsFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The item is read through the AdapterView, not a fragment list. The cast requires every
		// clickable row to be an OrderFormXmlConfig.
		OrderFormXmlConfig localOrderFormXmlConfig = (OrderFormXmlConfig) paramAdapterView
				.getItemAtPosition(paramInt);
		Intent localIntent = new Intent();
		localIntent.setClass(fragment.getActivity(),
				OrderDetailActivity.class);
		localIntent.putExtra("com.lorvero.hm.intent.extra.orderId",
				localOrderFormXmlConfig.getId());
		fragment.startActivity(localIntent);
	}
}
