/*
 * Handles taps on the home guide view and picks the target by the view's isTop flag. When the flag
 * is set, the tap opens the past-products list; otherwise it opens GuessPagerActivity with the
 * coming-soon extra set to true.
 */
package com.lorvero.hm.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvero.hm.activity.GuessPagerActivity;
import com.lorvero.hm.activity.PastProductActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.GuessEventTracker;

class IndexGuideClickListener implements View.OnClickListener{

	final IndexGuideView guideView;
	
	IndexGuideClickListener(IndexGuideView guideView){
		this.guideView = guideView;
	}
	
	/**
	 * Each branch records the tap with the event tracker before navigating.
	 */
	@Override
	public void onClick(View v) {
		//点击进入往期推送列表
		if(guideView.isTop){
			GuessEventTracker.trackHomePastList(guideView.getContext());
			// The view's context must be an Activity, because both branches cast it to one.
			ActivityNavigator.startActivity((Activity)guideView.getContext(),PastProductActivity.class);
		}else{
			GuessEventTracker.trackHomeAnnounceList(guideView.getContext());
			Intent i = new Intent((Activity)guideView.getContext(),GuessPagerActivity.class);
			i.putExtra("com.lorvero.hm.intent.extra.commingSoon", true);
			((Activity)guideView.getContext()).startActivity(i);
		}
	}

}
