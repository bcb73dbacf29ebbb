/*
 * Receives the dismiss event of dialogs built by CustomDialog. Its onDismiss body is empty, so
 * dismissal starts no further work.
 */
package yjc.toolkit.widget;

import android.content.DialogInterface;

class CustomDialogDismissListener
	implements android.content.DialogInterface.OnDismissListener
{
	final CustomDialog dialog;

	CustomDialogDismissListener(CustomDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
	}
}
