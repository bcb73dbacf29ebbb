/*
 * Title bar back action that runs the activity's onExtraInit hook and then finishes the activity.
 */
package com.lorvero.hm.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
	final TitleFragmentActivity activity;

	TitleBackClickListener(TitleFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onExtraInit();
		activity.finish();
	}

}
