/*
 * OK-button handler for the guide tip dialog: writes 1 to the SubscribeGuessGuidePic preference,
 * then dismisses the owner's dialog, exactly as the close handler does.
 */
package com.lorvero.hm.widgets;

import android.view.View;

import com.lorvero.hm.util.PrefUtil;

class GuideTipOkClickListener implements View.OnClickListener
{

	final GuidetipDialog guideDialog;

	GuideTipOkClickListener(GuidetipDialog this_value)
	{
		super();
		guideDialog = this_value;
	}

	public void onClick(View view)
	{
		PrefUtil.putInt(guideDialog.mcontext, "SubscribeGuessGuidePic", 1);
		guideDialog.dialog.dismiss();
	}
}
