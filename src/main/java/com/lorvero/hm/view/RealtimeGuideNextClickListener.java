/*
 * Advances the realtime guess guide to its third panel by showing guideLayout3 and hiding the
 * other three guide layouts.
 */
package com.lorvero.hm.view;

import android.view.View;

class RealtimeGuideNextClickListener implements View.OnClickListener{

	final RealtimeGuideDialog.Builder builder;
	
	RealtimeGuideNextClickListener(RealtimeGuideDialog.Builder builder){
		this.builder = builder;
	}
	
	@Override
	public void onClick(View v) {
		builder.guideLayout1.setVisibility(View.GONE);
		builder.guideLayout2.setVisibility(View.GONE);
		builder.guideLayout3.setVisibility(View.VISIBLE);
		builder.guideLayout4.setVisibility(View.GONE);
	}

}
