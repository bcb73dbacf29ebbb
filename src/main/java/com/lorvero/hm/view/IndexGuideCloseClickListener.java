/*
 * Closes the home guide dialog after recording in preferences, under the builder's context, that
 * the home guide was shown.
 */
package com.lorvero.hm.view;

import android.view.View;

import com.lorvero.hm.util.PrefUtil;

class IndexGuideCloseClickListener implements View.OnClickListener{

	final IndexGuideDialog.Builder builder;
	private final IndexGuideDialog dialog;
	
	IndexGuideCloseClickListener(IndexGuideDialog.Builder builder,IndexGuideDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		PrefUtil.markHomeGuideShown(builder.context);
		dialog.cancel();
	}
	
}
