/*
 * Confirm button of the realtime guess guide: it records in preferences that the guide was shown,
 * then cancels the dialog, exactly as the close button does.
 */
package com.lorvero.hm.view;

import android.view.View;

import com.lorvero.hm.util.PrefUtil;

class RealtimeGuideConfirmClickListener implements View.OnClickListener{

	final RealtimeGuideDialog.Builder builder;
	private final RealtimeGuideDialog dialog;
	
	RealtimeGuideConfirmClickListener(RealtimeGuideDialog.Builder builder,RealtimeGuideDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		PrefUtil.markRtGuessGuideShown(builder.context);
		dialog.cancel();
	}
	
}
