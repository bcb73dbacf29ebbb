/*
 * Advances the realtime guess guide by showing exactly one of its four panels, chosen by the
 * builder's guideOffset.
 */
package com.lorvero.hm.view;

import android.view.View;

class RealtimeGuideStepClickListener implements View.OnClickListener{

	final RealtimeGuideDialog.Builder builder;
	
	RealtimeGuideStepClickListener(RealtimeGuideDialog.Builder builder){
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// With guideOffset 1 the guide jumps straight to the fourth panel; any other value shows
		// the second.
		if(builder.guideOffset!=1){
			builder.guideLayout1.setVisibility(View.GONE);
			builder.guideLayout2.setVisibility(View.VISIBLE);
			builder.guideLayout3.setVisibility(View.GONE);
			builder.guideLayout4.setVisibility(View.GONE);
		}else{
			builder.guideLayout1.setVisibility(View.GONE);
			builder.guideLayout2.setVisibility(View.GONE);
			builder.guideLayout3.setVisibility(View.GONE);
			builder.guideLayout4.setVisibility(View.VISIBLE);
		}
	}

}
