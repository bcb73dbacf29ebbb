package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.PastProductXmlConfig;

/**
 * Opens product detail for the tapped past product.
 */
class PastProductItemClickListener implements AdapterView.OnItemClickListener {
	final PastProductFragment fragment;

	PastProductItemClickListener(PastProductFragment pastProductFragment) {
		fragment = pastProductFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// get runs before the checks below, so an out-of-range position throws before the size
		// test is reached.
		PastProductXmlConfig localPastProductXmlConfig = (PastProductXmlConfig) fragment.products
				.get(paramInt);
		if ((fragment.products.get(paramInt) == null)
				|| (fragment.products.size() <= 0))
			return;
		ActivityNavigator.startActivity(
				fragment.getActivity(),
				ProductDetailActivity.class,
				"com.lorvero.hm.intent.extra.productId",
				Integer.valueOf(localPastProductXmlConfig.getDplId()));
	}
}
