/*
 * Handles the Cancel button of the download-progress dialog: it dismisses that dialog and sets
 * UpdateManager.cancelled to true.
 */
package com.lorvero.hm.util;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	NegativeClickListener(UpdateManager updateManager) {
		manager = updateManager;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		manager.cancelled = true;
	}

}
