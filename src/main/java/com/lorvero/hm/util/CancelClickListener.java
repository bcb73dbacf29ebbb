/*
 * Negative-button handler for DialogHelper dialogs: dismisses the dialog first, then runs the
 * cancel callback only if one was supplied.
 */
package com.lorvero.hm.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	private final DialogHelper.DialogCallback callback;

	CancelClickListener(DialogHelper.DialogCallback cb)
	{
		this.callback = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		if (this.callback != null)
		{
			this.callback.onResult();
		}
	}
}
