/*
 * Click handler for the progress dialog that dismisses it only when its cancelable flag is set;
 * otherwise taps do nothing.
 */
package com.lorvero.hm.widgets;

import android.view.View;

class ProgressDialogClickListener implements View.OnClickListener
{

	final HmProgressDialog progressDialog;

	ProgressDialogClickListener(HmProgressDialog this_value)
	{
		super();
		progressDialog = this_value;
	}

	public void onClick(View view)
	{
		if (progressDialog.cancelable)
		{
			progressDialog.dismiss();
		}
	}
}
