/*
 * Opens ProductDetailActivity for a tapped product. The position is looked up in the fragment's
 * products list, and its dplId is passed as the productId extra.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.PastProductXmlConfig;

class PastProductItemClickListener implements AdapterView.OnItemClickListener {
	final PastProductFragment fragment;

	PastProductItemClickListener(PastProductFragment pastProductFragment) {
		fragment = pastProductFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The size test runs before get, so a position outside the current list returns early.
		if ((paramInt >= fragment.products.size())
				|| (fragment.products.get(paramInt) == null))
			return;
		// The position is used directly as an index into products, so that list must match the
		// grid's row order.
		PastProductXmlConfig localPastProductXmlConfig = fragment.products
				.get(paramInt);
		ActivityNavigator.startActivity(
				fragment.getActivity(),
				ProductDetailActivity.class,
				"com.lorvero.hm.intent.extra.productId",
				Integer.valueOf(localPastProductXmlConfig.getDplId()));
	}
}
