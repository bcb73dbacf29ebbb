/*
 * Opens the detail screen for a tapped collection item, choosing the screen by the fragment's type
 * field.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.MallDetailActivity;
import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.ProductCollectXmlConfig;

class CollectNewItemClickListener implements
		AdapterView.OnItemClickListener {
	final CollectNewFragment fragment;

	CollectNewItemClickListener(CollectNewFragment fragment) {
		this.fragment = fragment;

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped item is kept in collectConfig before navigating; the position indexes items
		// directly.
		this.fragment.collectConfig = this.fragment.items.get(position);
		// Type 1 opens MallDetailActivity with the item's inId. Every other type, for example 0 or
		// 2, opens ProductDetailActivity with getDplId() boxed as the productId extra.
		if (this.fragment.type != 1)
			ActivityNavigator.startActivity(
					this.fragment.getActivity(),
					ProductDetailActivity.class,
					"com.lorvero.hm.intent.extra.productId",
					Integer.valueOf(this.fragment.collectConfig.getDplId()));
		else
			ActivityNavigator.startActivity(this.fragment.getActivity(),
					MallDetailActivity.class,
					"com.lorvero.hm.intent.extra.inId",
					this.fragment.collectConfig.getInId());
	}
}
