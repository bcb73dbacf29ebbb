/*
 * Closes the realtime guess guide dialog after recording in preferences that the realtime guide
 * was shown, the same steps the confirm button takes.
 */
package com.lorvero.hm.view;

import android.view.View;

import com.lorvero.hm.util.PrefUtil;

class RealtimeGuideCloseClickListener implements View.OnClickListener{

	final RealtimeGuideDialog.Builder builder;
	private final RealtimeGuideDialog dialog;
	
	RealtimeGuideCloseClickListener(RealtimeGuideDialog.Builder builder,RealtimeGuideDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		PrefUtil.markRtGuessGuideShown(builder.context);
		dialog.cancel();
	}

}
