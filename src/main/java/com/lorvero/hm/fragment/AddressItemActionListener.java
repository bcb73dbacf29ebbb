package com.lorvero.hm.fragment;

import android.view.View;

import com.lorvero.hm.adapter.SelectableAdapter;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

class AddressItemActionListener implements SelectableAdapter.ItemClickListener {
	final AddressFragment fragment;

	AddressItemActionListener(AddressFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Action 1 asks to delete the address at that position by id, action 2 opens it for editing;
	 * other codes are ignored.
	 */
	public void onItemAction(int celPosition, View subView, int action) {
		switch (action) {
		// The position must index the fragment's current addresses list.
		case 1:
			this.fragment.showDeleteDialog(this.fragment.addresses.get(
					celPosition).getId());
			break;
		case 2:
			this.fragment
					.editAddress(this.fragment.addresses
							.get(celPosition));
		}
	}
}
