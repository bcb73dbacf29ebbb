/*
 * Network error callback for the collection grid: it shows a short network-error toast when the
 * fragment has an activity.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class CollectNewRequestCallback extends NetCallbackAdapter {
	final CollectNewFragment fragment;

	CollectNewRequestCallback(CollectNewFragment fragment) {
		this.fragment = fragment;
	}

	public void onError(int errorCode, final Exception ex, Object tag) {
		if (this.fragment.getActivity() != null)
			Toast.makeText(this.fragment.getActivity(),
					this.fragment.getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		// This is outside the activity check, so every error ends the grid's refresh animation.
		this.fragment.gridView.onRefreshComplete();
	}

	public void onEvent(Object dispatcher, Object event) {
	}
}
