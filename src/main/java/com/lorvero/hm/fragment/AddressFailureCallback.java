/*
 * Failure callback for loading the address list: it shows a short network-error toast if the
 * fragment is attached, then stops the list's pull-to-refresh.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

class AddressFailureCallback implements StatusListener<UserDeliverXmlConfig> {
	final AddressFragment fragment;

	AddressFailureCallback(AddressFragment fragment) {
		this.fragment = fragment;
	}

	public void onStatus(Object dispatcher, int code, Object user) {
		if (this.fragment.isAdded()) {
			Toast.makeText(this.fragment.getActivity(),
					this.fragment.getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
		// This sits outside the attach check, so the spinner stops even when no toast is shown.
		this.fragment.pullList.onRefreshComplete();
	}
}
