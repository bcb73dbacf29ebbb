/*
 * Opens product detail for a tapped item in the collect grid. It first stores the tapped item in
 * the fragment's item field, then starts ProductDetailActivity with that item's id as the
 * productId extra.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.ProductDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import com.lorvero.hm.xml.TodayGuessTime;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectFragment fragment;

	CollectItemClickListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TodayGuessTime guessTime = new TodayGuessTime();
		// The position indexes straight into items, so the adapter must show items in the same
		// order as this list.
		this.fragment.item = this.fragment.items.get(position);
		guessTime.setStartDate(this.fragment.item.getBeginDate());
		guessTime.setEndDate(this.fragment.item.getEndDate());
		guessTime.setDpId(this.fragment.item.getDpId());
		guessTime.setDplId(this.fragment.item.getId());
		guessTime.setInId(this.fragment.item.getInId());
		// The id from getId() is boxed to an Integer and passed under the productId extra key.
		ActivityNavigator.startActivity(
				this.fragment.getActivity(),
				ProductDetailActivity.class,
				"com.lorvero.hm.intent.extra.productId",
				Integer.valueOf(this.fragment.item.getId()));
	}
}
