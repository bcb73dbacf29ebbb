/*
 * Toggles the forecast history screen between its grid and its empty view when a page load
 * completes, logging the fragment's condition in both branches.
 */
package com.lorvero.hm.fragment;

import android.view.View;

import com.lorvero.app.R;
import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.PastProductXmlConfig;

import yjc.toolkit.data.Page;

class GuessForecastDataListener implements DataCallback<PastProductXmlConfig>
{
	GuessForecastDataListener(GuessForecastHistoryListFragment outerThis)
	{
		fragment = outerThis;
	}

	final GuessForecastHistoryListFragment fragment;

	@Override
	public void onData(Object reqId, Page<PastProductXmlConfig> data)
	{
		// Only a page with a non-null item list counts as data; a null page and a page with a null
		// list both take the empty branch.
		if (data != null && data.getItems() != null)
		{
			fragment.favoriteDataNull.setVisibility(View.GONE);
			fragment.collectDataNull.setVisibility(View.GONE);
			fragment.gridView.setVisibility(View.VISIBLE);
			Logger.debug("======onDataComplete ======data != null", fragment.condition + "");

		} else
		{
			Logger.debug("======onDataComplete ======data=null", fragment.condition + "");
			fragment.gridView.setVisibility(View.GONE);
			fragment.collectDataNull.setVisibility(View.GONE);
			fragment.favoriteDataNull.setVisibility(View.VISIBLE);
			// Only the empty branch rewrites the placeholder text, setting it to the
			// forecast-empty string; the data branch leaves the text as it was.
			fragment.emptyText.setText(fragment.getResources().getString(R.string.forecast_data_null));
		}
	}
}
