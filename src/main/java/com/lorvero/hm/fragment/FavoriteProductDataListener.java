/*
 * Switches the favorite product screen between its grid and its empty view when a page load
 * completes. A page with an item list shows the grid, while a null page or null list shows the
 * favorites-empty view. The collect-empty view is hidden in both cases.
 */
package com.lorvero.hm.fragment;

import android.view.View;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.xml.ProductCollectXmlConfig;

import yjc.toolkit.data.Page;

class FavoriteProductDataListener implements DataCallback<ProductCollectXmlConfig>
{
	FavoriteProductDataListener(FavoriteProductFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteProductFragment fragment;

	@Override
	public void onData(Object reqId, Page<ProductCollectXmlConfig> data)
	{
		if (data != null && data.getItems() != null)
		{
			fragment.favoriteDataNull.setVisibility(View.GONE);
			fragment.collectDataNull.setVisibility(View.GONE);
			fragment.gridView.setVisibility(View.VISIBLE);
		} else
		{
			fragment.gridView.setVisibility(View.GONE);
			fragment.collectDataNull.setVisibility(View.GONE);
			fragment.favoriteDataNull.setVisibility(View.VISIBLE);
		}
	}
}
