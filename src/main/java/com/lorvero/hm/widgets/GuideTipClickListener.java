/*
 * Click handler that moves through a chain of guide-tip dialogs. Type 2 builds and shows the
 * second guide from all four parameters and sends message 43 to the owner dialog's handler. Type 1
 * shows the third guide from the last two parameters.
 */
package com.lorvero.hm.widgets;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

class GuideTipClickListener implements View.OnClickListener
{

	final GuidetipDialog guideDialog;

	private final int guideType;

	private final int guideParam1;

	private final int guideParam2;

	private final int guideParam3;

	private final int guideParam4;

	GuideTipClickListener(GuidetipDialog this_value, int i, int j, int k, int l, int i1)
	{
		super();
		guideDialog = this_value;
		guideType = i;
		guideParam1 = j;
		guideParam2 = k;
		guideParam3 = l;
		guideParam4 = i1;
	}

	public void onClick(View view)
	{
		if (guideType==2)
		{
			Dialog dialog1 = new GuidetipDialog(guideDialog.mcontext).createSGGuide2(guideParam1, guideParam2, guideParam3, guideParam4);
			dialog1.show();
			Message message = new Message();
			message.what = 43;
			guideDialog.mHandler.sendMessage(message);
		}
		else if (guideType==1)
		{
			Dialog dialog = new GuidetipDialog(guideDialog.mcontext).createSGGuide3(guideParam3, guideParam4);
			dialog.show();
		}
		// Runs for every type, so any other value only closes the current dialog.
		guideDialog.dialog.dismiss();
	}
}
