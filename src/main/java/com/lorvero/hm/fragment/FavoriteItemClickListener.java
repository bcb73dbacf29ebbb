/*
 * Opens the product detail screen for a tapped favorite, passing the product's dplId under the
 * productId extra.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener
{
	FavoriteItemClickListener(FavoriteFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped product is kept on the fragment before the check; a null entry is stored but
		// opens nothing.
		fragment.product = fragment.products.get(position);
		if (fragment.products.get(position) != null && fragment.products.size() > 0)
		{
			ActivityNavigator.startActivity(fragment.getActivity(), ProductDetailActivity.class, "com.lorvero.hm.intent.extra.productId", Integer.valueOf(fragment.product.getDplId()));
		}
	}
}
