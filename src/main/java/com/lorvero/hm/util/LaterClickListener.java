/*
 * Handles the dialog's "update later" button: it closes the dialog and, when returnToEntrance is
 * 0, opens EntranceActivity and finishes the manager's context, which must then be an Activity.
 */
package com.lorvero.hm.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvero.hm.activity.EntranceActivity;

class LaterClickListener implements View.OnClickListener {
	final UpdateManager manager;
	LaterClickListener(UpdateManager updateManager) {
		manager = updateManager;
	}
	@Override
	public void onClick(View v) {
		manager.dialog.dismiss();
		if(manager.returnToEntrance == 0){
			Intent intent = new Intent();
			intent.setClass(manager.context, EntranceActivity.class);
			manager.context.startActivity(intent);
			((Activity) manager.context).finish();
		}
	}
}
