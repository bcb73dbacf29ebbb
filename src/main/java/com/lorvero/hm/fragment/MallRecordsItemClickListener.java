/*
 * Opens ShopOrderDetailActivity for a tapped mall order, passing its ofCode as text in the
 * shopOrderId extra.
 */
package com.lorvero.hm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.ShopOrderDetailActivity;
import com.lorvero.hm.xml.MallOrderFormXmlConfig;

class MallRecordsItemClickListener implements AdapterView.OnItemClickListener {
	final MallRecordsFragment fragment;

	MallRecordsItemClickListener(MallRecordsFragment mallRecordsFragment) {
		fragment = mallRecordsFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The order is read from the AdapterView rather than the fragment's orders list. The cast
		// requires each clickable row to hold a MallOrderFormXmlConfig.
		MallOrderFormXmlConfig mallOrderFormXmlConfig = (MallOrderFormXmlConfig) paramAdapterView
				.getItemAtPosition(paramInt);
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(),
				ShopOrderDetailActivity.class);
		intent.putExtra("com.lorvero.hm.intent.extra.shopOrderId",
				String.valueOf(mallOrderFormXmlConfig.getOfCode()));
		fragment.startActivity(intent);
	}
}
