/*
 * Click handler for the clock view that opens the subscribe-guess detail screen, passing the clock
 * data's id as the product id extra.
 */
package com.lorvero.hm.widgets;

import android.app.Activity;
import android.view.View;

import com.lorvero.hm.activity.SubscribeGuessDetailActivity;
import com.lorvero.hm.util.ActivityNavigator;

class ClockClickListener implements View.OnClickListener
{

	final HomeIndexClockView clockView;

	ClockClickListener(HomeIndexClockView this_value)
	{
		super();
		clockView = this_value;
	}

	public void onClick(View view)
	{
		// The stored context is cast to Activity, so the clock view must be built with an Activity
		// context.
		ActivityNavigator.startActivity((Activity) clockView.mContext, 
		SubscribeGuessDetailActivity.class, "com.lorvero.hm.intent.extra.productId", Integer.valueOf(clockView.mdata.getId()));
	}
}
