package com.lorvero.hm.widgets;

import android.app.Activity;
import android.view.View;

/**
 * Default action of the title bar's back panel: finishes the activity that hosts the bar.
 */
class TitleBarBackListener implements View.OnClickListener
{

	final TitleBarView titleBar;

	TitleBarBackListener(TitleBarView this_value)
	{
		super();
		titleBar = this_value;
	}

	/**
	 * The bar's context is cast to Activity, so the bar must be hosted directly by an activity.
	 */
	public void onClick(View view)
	{
		((Activity) titleBar.mContext).finish();
	}
}
