/*
 * Posted to the UI thread by CommonRequestHelper.showError; it shows a short toast with the given
 * message, or the global data-error string when the message is null.
 */
package com.lorvero.hm.util.net.loader;

import android.content.Context;
import android.widget.Toast;

import com.lorvero.app.R;

class ErrorToastRunnable implements Runnable {
	final CommonRequestHelper owner;
	private final String message;
	private final Context context;

	ErrorToastRunnable(CommonRequestHelper owner, Context context, String message) {
		this.owner = owner;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(context, message == null ? context.getString(R.string.global_data_error) : message,
				Toast.LENGTH_SHORT).show();
	}
}
