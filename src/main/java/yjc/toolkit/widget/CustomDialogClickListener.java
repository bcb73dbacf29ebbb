/*
 * Dismisses whichever Dialog the owning CustomDialog holds when its OK button is clicked.
 */
package yjc.toolkit.widget;

import android.view.View;

class CustomDialogClickListener
	implements android.view.View.OnClickListener
{
	final CustomDialog dialog;

	CustomDialogClickListener(CustomDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dialog.dismiss();
	}
}
