/*
 * Main-thread dispatcher for the address fragment: callbacks post a code in msg.what, and this
 * switch turns it into UI work. Code 16 follows a loaded list from AddressListDataCallback. Codes
 * 96 and 112 follow the outcome that AddressRequestTask parses, and 112 carries the server text in
 * the data bundle under "message".
 */
package com.lorvero.hm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvero.app.R;

class AddressHandler extends Handler {
	final AddressFragment fragment;

	AddressHandler(AddressFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		Intent intent = new Intent();
		// Codes not listed here are ignored.
		switch (msg.what) {
		case 16:
			this.fragment.refreshList();
			break;
		case 32:
			this.fragment.pullList.onRefreshComplete();
			break;
		case 48:
			this.fragment.submitSelected();
			break;
		case 64:
			if (this.fragment.isAdded()) {
				Toast.makeText(
						this.fragment.getActivity(),
						this.fragment.getResources().getString(
								R.string.address_setdefault_success),
						Toast.LENGTH_SHORT).show();
			}
			// After the success toast, the whole list is fetched again.
			this.fragment.loadAddressList();
			break;
		// Shows the server message for a failed set-default, and reloads nothing.
		case 80:
			Toast.makeText(
					this.fragment.getActivity(),
					bundle.getString("message"), Toast.LENGTH_SHORT)
					.show();
			break;
		case 96:
			// A successful request only reloads the list, with no toast.
			this.fragment.loadAddressList();
			break;
		case 112:
			if (this.fragment.isAdded()) {
				// The toast text is the delete_failed string with the server message appended
				// directly, with no separator.
				Toast.makeText(
						this.fragment.getActivity(),
						this.fragment.getResources().getString(
								R.string.delete_failed)
								+ bundle.getString("message"), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
