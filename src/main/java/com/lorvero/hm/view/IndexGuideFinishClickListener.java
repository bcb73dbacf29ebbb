/*
 * Moves the home guide dialog to its final step. The content area is resized to the builder's tip
 * height, the forecast layout and realtime guess image are shown, and the guess, close, realtime,
 * icon and forecast-image views are hidden.
 */
package com.lorvero.hm.view;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

class IndexGuideFinishClickListener implements View.OnClickListener{
	
	final IndexGuideDialog.Builder builder;
	
	IndexGuideFinishClickListener(IndexGuideDialog.Builder builder){
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		//显示新手指导第三步。
		if(builder.handler != null){
			Message msg = builder.handler.obtainMessage();
			msg.what = 5;
			builder.handler.sendMessage(msg);
		}
		builder.guessLayout.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, builder.tipHeight);
		builder.contentLayout.setLayoutParams(params);
		builder.closeImage.setVisibility(View.GONE);
		builder.realtimeLayout.setVisibility(View.GONE);
		builder.forecastLayout.setVisibility(View.VISIBLE);
		builder.guessIcon.setVisibility(View.GONE);
		builder.forecastGuessImage.setVisibility(View.GONE);
		builder.realtimeGuessImage.setVisibility(View.VISIBLE);
	}

}
