/*
 * Handles the "update now" button of UpdateManager's dialog: it closes the dialog, starts
 * UpdateService with the app-name string id and the APK URL as extras, and opens EntranceActivity
 * when returnToEntrance is 0.
 */
package com.lorvero.hm.util;

import android.content.Intent;
import android.view.View;

import com.lorvero.app.R;
import com.lorvero.hm.activity.EntranceActivity;

class ConfirmClickListener implements View.OnClickListener {
	final UpdateManager manager;
	ConfirmClickListener(UpdateManager updateManager) {
		manager = updateManager;
	}
	@Override
	public void onClick(View v) {
		manager.dialog.dismiss();

		System.out.println("============apkUrl===="+manager.apkUrl);

		Intent updateIntent = new Intent(manager.context, UpdateService.class);
		updateIntent.putExtra("titleId", R.string.app_name);
		updateIntent.putExtra("downloadURL", manager.apkUrl);
		manager.context.startService(updateIntent);

		// Any nonzero returnToEntrance leaves the current screen in place while the service runs.
		if(manager.returnToEntrance == 0){
			Intent intent = new Intent();
			intent.setClass(manager.context, EntranceActivity.class);
			manager.context.startActivity(intent);
		}

	}

}
