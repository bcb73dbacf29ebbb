/*
 * Status listener for failed mall order page requests. It shows a network-error toast only while
 * the fragment is attached, then completes the list's refresh indicator.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.xml.MallOrderFormXmlConfig;

import com.lorvero.app.request.StatusListener;

class MallRecordsErrorListener implements StatusListener<MallOrderFormXmlConfig> {
	final MallRecordsFragment fragment;

	MallRecordsErrorListener(MallRecordsFragment mallRecordsFragment) {
		fragment = mallRecordsFragment;
	}

	@Override
	public void onStatus(Object paramObject1, int paramInt,
			Object paramObject2) {
		// The guard is isAdded rather than an activity null test; the refresh completion below
		// runs either way.
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
		fragment.refreshList.onRefreshComplete();
	}
}
