/*
 * Handles the avatar dialog choice. Item 0 starts a gallery image pick for a result, item 1 hands
 * off to the activity's camera flow, and other indices do nothing.
 */
package com.lorvero.hm.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AvatarChoiceListener implements DialogInterface.OnClickListener {
	final UserPersonalDataActivity activity;

	AvatarChoiceListener(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// item 0 picks an image from the gallery, item 1 opens the camera
		switch (which) {
		case 0: {
			Intent imageIntent = new Intent();
			imageIntent.setType("image/*");
			imageIntent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 0 marks this pick when the result comes back to the activity.
			activity.startActivityForResult(imageIntent, 0);
			break;
		}

		case 1: {
			activity.openCamera();
			break;
		}
		}

	}
}
