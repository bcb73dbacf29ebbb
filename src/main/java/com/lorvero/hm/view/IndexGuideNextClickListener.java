/*
 * Switches the home guide dialog to its second step by resizing the content area to the builder's
 * mask height, showing the realtime layout and forecast guess image, and hiding the rest.
 */
package com.lorvero.hm.view;

import android.view.View;
import android.widget.LinearLayout;

class IndexGuideNextClickListener implements View.OnClickListener{

	final IndexGuideDialog.Builder builder;
	
	IndexGuideNextClickListener(IndexGuideDialog.Builder builder){
		this.builder = builder;
	}
	
	@Override
	public void onClick(View v) {
		//显示新手指导流程第二步
		builder.guessLayout.setVisibility(View.GONE);
		
		// New params carry only width and height, so any margins or weight set earlier are
		// dropped.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, builder.maskHeight);
		builder.contentLayout.setLayoutParams(params);
		builder.closeImage.setVisibility(View.GONE);
		builder.realtimeLayout.setVisibility(View.VISIBLE);
		builder.forecastLayout.setVisibility(View.GONE);
		builder.guessIcon.setVisibility(View.GONE);
		builder.forecastGuessImage.setVisibility(View.VISIBLE);
		builder.realtimeGuessImage.setVisibility(View.GONE);
	}

}
