/*
 * On a network error for GuessRecordsFragment, shows a short network-error toast if the fragment
 * has an activity and stops the list's refresh indicator. Events are ignored.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class GuessRecordsErrorCallback extends NetCallbackAdapter {
	final GuessRecordsFragment fragment;

	GuessRecordsErrorCallback(GuessRecordsFragment guessRecordsFragment) {
		fragment = guessRecordsFragment;
	}

	@Override
	public void onError(int paramInt, Exception paramException,
			Object paramObject) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
		// This runs even without an activity, so the pull indicator does not keep spinning after a
		// failure.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onEvent(Object paramObject1, Object paramObject2) {
	}
}
