/*
 * Opens the subscribe-guess detail screen for a tapped forecast history item, passing its dplId as
 * the productId extra.
 */
package com.lorvero.hm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.activity.SubscribeGuessDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.PastProductXmlConfig;

import yjc.toolkit.data.BaseListAdapter;

class GuessForecastItemClickListener implements AdapterView.OnItemClickListener
{
	GuessForecastItemClickListener(GuessForecastHistoryListFragment outerThis)
	{
		fragment = outerThis;
	}

	final GuessForecastHistoryListFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (fragment.pageLoader.getItem(position) != null && fragment.pageLoader.getCount() > 0)
		{
			Object item = fragment.pageLoader.getItem(position);
			// Skips the adapter's LOADING_ITEM marker and any object that is not a
			// PastProductXmlConfig, so a tap on such a row does nothing.
			if ((item != BaseListAdapter.LOADING_ITEM) && (item instanceof PastProductXmlConfig))
			{
				PastProductXmlConfig config = (PastProductXmlConfig) item;
				ActivityNavigator.startActivity(fragment.getActivity(), SubscribeGuessDetailActivity.class, "com.lorvero.hm.intent.extra.productId", Integer.valueOf(config.getDplId()));
			}
		}
	}
}
