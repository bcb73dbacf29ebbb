/*
 * Opens SubscribeGuessDetailActivity for a tapped forecast item, passing its dplId as the
 * productId extra. The item is looked up by position in the fragment's pageLoader.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.SubscribeGuessDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.PastProductXmlConfig;

import yjc.toolkit.data.BaseListAdapter;

class GuessForecastListItemClickListener implements AdapterView.OnItemClickListener {
	final GuessForecastListFragment fragment;

	GuessForecastListItemClickListener(
			GuessForecastListFragment guessForecastListFragment) {
		fragment = guessForecastListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Returns without navigating if the slot is null or the loader is empty.
		if ((fragment.pageLoader.getItem(paramInt) == null)
				|| (fragment.pageLoader.getCount() <= 0))
			return;
		Object localObject = fragment.pageLoader.getItem(paramInt);
		// LOADING_ITEM is compared by reference, so the placeholder row is skipped; any other
		// entry that is not a PastProductXmlConfig is skipped next.
		if (localObject == BaseListAdapter.LOADING_ITEM)
			return;
		if (!(localObject instanceof PastProductXmlConfig))
			return;
		PastProductXmlConfig localPastProductXmlConfig = (PastProductXmlConfig) localObject;
		ActivityNavigator.startActivity(
				fragment.getActivity(),
				SubscribeGuessDetailActivity.class,
				"com.lorvero.hm.intent.extra.productId",
				Integer.valueOf(localPastProductXmlConfig.getDplId()));
	}
}
