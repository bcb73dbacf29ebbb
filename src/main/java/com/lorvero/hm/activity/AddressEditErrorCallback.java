/*
 * Reports a failed network request on the address edit screen with a short toast of the network
 * error text, taken from the activity's base context; event callbacks are ignored.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class AddressEditErrorCallback extends NetCallbackAdapter {
	
	final AddressEditActivity activity;

	AddressEditErrorCallback(AddressEditActivity activity) {
		this.activity = activity;
	}

	public void onError(int errorCode, Exception exception, Object data) {
		Toast.makeText(AddressEditErrorCallback.this.activity.getBaseContext(), AddressEditErrorCallback.this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	public void onEvent(Object data, Object result) {}

}
