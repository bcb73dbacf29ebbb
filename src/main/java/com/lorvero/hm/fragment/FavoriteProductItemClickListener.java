/*
 * Opens the product detail screen for a tapped favorite grid cell, reading the item from the
 * fragment's page loader by position.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.ProductCollectXmlConfig;

class FavoriteProductItemClickListener implements AdapterView.OnItemClickListener
{
	FavoriteProductItemClickListener(FavoriteProductFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteProductFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The item is stored on the fragment first; when it is null, no activity starts, and
		// otherwise its dplId goes under the productId extra.
		fragment.productConfig = (ProductCollectXmlConfig) fragment.pageLoader.getItem(position);
		if (fragment.pageLoader.getItem(position) != null && fragment.pageLoader.getCount() > 0)
		{
			ActivityNavigator.startActivity(fragment.getActivity(), ProductDetailActivity.class, "com.lorvero.hm.intent.extra.productId", Integer.valueOf(fragment.productConfig.getDplId()));
		}
	}
}
