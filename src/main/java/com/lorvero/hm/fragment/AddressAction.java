package com.lorvero.hm.fragment;

import com.lorvero.hm.util.DialogHelper;

/**
 * Dialog callback that removes the address with a fixed id once the user confirms.
 */
class AddressAction implements DialogHelper.DialogCallback {
	final AddressFragment fragment;
	private final int index;

	AddressAction(AddressFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	public void onResult() {
		this.fragment.deleteAddress(this.fragment.getActivity(),
				this.index);
	}
}
