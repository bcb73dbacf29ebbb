/*
 * Network callback for the personal data screen that ignores events and shows a short network
 * error toast on any failure. The toast uses the activity's base context and string resource.
 */
package com.lorvero.hm.activity;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class PersonalDataErrorCallback extends NetCallbackAdapter {
	final UserPersonalDataActivity activity;
	PersonalDataErrorCallback(UserPersonalDataActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onEvent(Object data, Object extra) {
	}

	@Override
	public void onError(int action, Exception error, Object extra) {
		Toast toast = Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.network_error),
				Toast.LENGTH_SHORT);
		toast.show();
	}
}
