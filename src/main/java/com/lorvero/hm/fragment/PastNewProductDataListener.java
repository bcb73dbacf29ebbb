/*
 * Switches PastNewProductFragment between its grid and its empty view, depending on whether a page
 * with an item list arrived. The items themselves are not copied here.
 */
package com.lorvero.hm.fragment;

import android.view.View;

import com.lorvero.hm.xml.PastProductXmlConfig;

import com.lorvero.app.request.DataCallback;
import yjc.toolkit.data.Page;

class PastNewProductDataListener implements
		DataCallback<PastProductXmlConfig> {
	final PastNewProductFragment fragment;

	PastNewProductDataListener(PastNewProductFragment pastNewProductFragment) {
		fragment = pastNewProductFragment;
	}

	@Override
	public void onData(Object paramObject,
			Page<PastProductXmlConfig> paramPage) {
		// Only null is tested, so a non-null but empty item list still shows the grid.
		if ((paramPage == null) || (paramPage.getItems() == null)) {
			fragment.gridView.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.gridView.setVisibility(View.VISIBLE);
		}
	}
}
