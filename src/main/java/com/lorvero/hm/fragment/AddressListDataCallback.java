/*
 * Replaces the fragment's address list with a loaded page, then posts code 16 so the handler
 * redraws the list on the main thread.
 */
package com.lorvero.hm.fragment;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

import yjc.toolkit.data.Page;

class AddressListDataCallback implements DataCallback<UserDeliverXmlConfig> {
	final AddressFragment fragment;

	AddressListDataCallback(AddressFragment fragment) {
		this.fragment = fragment;
	}

	public void onData(Object dispatcher, Page<UserDeliverXmlConfig> data) {
		Logger.debug("AddressFragment", "onDataComplete");
		// The list is cleared before the null checks, so a null page or null item list leaves it
		// empty rather than stale.
		this.fragment.addresses.clear();
		if ((data != null) && (data.getItems() != null)) {
			this.fragment.addresses.addAll(data.getItems());
		}
		this.fragment.handler.sendEmptyMessage(16);

	}
}
