/*
 * Click handler on the home index view that opens the guess pager screen, passing the data id as
 * the guesstime position extra.
 */
package com.lorvero.hm.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvero.hm.activity.GuessPagerActivity;

class IndexGuessClickListener implements View.OnClickListener
{

	final HomeIndexView indexView;

	IndexGuessClickListener(HomeIndexView this_value)
	{
		super();
		indexView = this_value;
	}

	public void onClick(View view)
	{
		// Both casts need the view's context to be an Activity.
		Intent intent = new Intent((Activity) indexView.getContext(), GuessPagerActivity.class);
		intent.putExtra("com.lorvero.hm.intent.extra.guesstimePosition", indexView.mdata.getId());
		((Activity) indexView.getContext()).startActivity(intent);
	}
	
}
