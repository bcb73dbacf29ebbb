/*
 * Network error callback for the address fragment: it shows the long network-error toast only
 * while the fragment is attached, since the toast needs the fragment's activity and resources.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class AddressErrorCallback extends NetCallbackAdapter {
	final AddressFragment fragment;

	AddressErrorCallback(AddressFragment fragment) {
		this.fragment = fragment;
	}

	public void onError(int errorCode, final Exception ex, Object tag) {
		if (this.fragment.isAdded()) {
			Toast.makeText(this.fragment.getActivity(),
					this.fragment.getString(R.string.network_error),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Events are ignored; only errors produce feedback.
	 */
	public void onEvent(Object dispatcher, Object event) {
	}
}
