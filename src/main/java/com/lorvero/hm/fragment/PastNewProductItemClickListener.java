/*
 * Opens ProductDetailActivity for a tapped past product, passing its dplId as the productId extra.
 * The item is looked up by position in the fragment's dataProvider, and the lookup is logged
 * first.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.PastProductXmlConfig;

import yjc.toolkit.data.BaseListAdapter;

class PastNewProductItemClickListener implements AdapterView.OnItemClickListener {
	final PastNewProductFragment fragment;

	PastNewProductItemClickListener(PastNewProductFragment pastNewProductFragment) {
		fragment = pastNewProductFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Logger.debug("======PastProductXmlConfig=======",
				fragment.dataProvider.getItem(paramInt) + "");
		// Returns without navigating if the slot is null or the provider reports no items.
		if ((fragment.dataProvider.getItem(paramInt) == null)
				|| (fragment.dataProvider.getCount() <= 0))
			return;
		Object localObject = fragment.dataProvider.getItem(paramInt);
		// The loading placeholder is recognised by reference; anything else that is not a
		// PastProductXmlConfig is also skipped.
		if (localObject == BaseListAdapter.LOADING_ITEM)
			return;
		if (!(localObject instanceof PastProductXmlConfig))
			return;
		PastProductXmlConfig localPastProductXmlConfig = (PastProductXmlConfig) localObject;
		ActivityNavigator.startActivity(
				fragment.getActivity(),
				ProductDetailActivity.class,
				"com.lorvero.hm.intent.extra.productId",
				Integer.valueOf(localPastProductXmlConfig.getDplId()));
	}
}
