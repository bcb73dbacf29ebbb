/*
 * On a network error for MallRecordsFragment, shows a network-error toast when the fragment has an
 * activity and always completes the list's refresh indicator. Events are ignored.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class MallRecordsErrorCallback extends NetCallbackAdapter {
	final MallRecordsFragment fragment;

	MallRecordsErrorCallback(MallRecordsFragment mallRecordsFragment) {
		fragment = mallRecordsFragment;
	}

	@Override
	public void onError(int paramInt, Exception paramException,
			Object paramObject) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
		// This runs regardless of the activity check so the indicator stops even when detached.
		fragment.refreshList.onRefreshComplete();
	}

	@Override
	public void onEvent(Object paramObject1, Object paramObject2) {
	}
}
