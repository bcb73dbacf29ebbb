/*
 * Handles a failed forecast list request. It shows a short network-error toast only while the
 * fragment is attached, then re-enables loading and ends the refresh.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.xml.PastProductXmlConfig;

import com.lorvero.app.request.StatusListener;

class GuessForecastListErrorCallback implements StatusListener<PastProductXmlConfig> {
	final GuessForecastListFragment fragment;

	GuessForecastListErrorCallback(
			GuessForecastListFragment guessForecastListFragment) {
		fragment = guessForecastListFragment;
	}

	@Override
	public void onStatus(Object paramObject1, int paramInt,
			Object paramObject2) {
		// getString and getActivity need an attached fragment; the state reset below runs either
		// way.
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
		fragment.canLoadMore = true;
		fragment.finishRefresh();
	}
}
