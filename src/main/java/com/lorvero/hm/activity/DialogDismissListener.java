/*
 * Dialog button listener that closes the dialog whichever button was pressed and leaves the
 * activity's state alone.
 */
package com.lorvero.hm.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final UserPersonalDataActivity activity;

	DialogDismissListener(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
