/*
 * Dismisses a ToolkitProgressDialog when its content view is tapped, but only while the dialog's
 * cancelable flag, set through setCancelable, is true.
 */
package yjc.toolkit.widget;

import android.view.View;

class ProgressDialogClickListener
	implements android.view.View.OnClickListener
{
	final ToolkitProgressDialog dialog;

	ProgressDialogClickListener(ToolkitProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		if (dialog.cancelable){
			dialog.dismiss();
		}
	}
}
