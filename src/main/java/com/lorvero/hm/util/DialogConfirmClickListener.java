/*
 * Positive-button handler for DialogHelper dialogs: dismisses the dialog, then runs the confirm
 * callback only if it is not null.
 */
package com.lorvero.hm.util;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener
{
	private final DialogHelper.DialogCallback callback;

	DialogConfirmClickListener(DialogHelper.DialogCallback callback)
	{
		this.callback = callback;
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
