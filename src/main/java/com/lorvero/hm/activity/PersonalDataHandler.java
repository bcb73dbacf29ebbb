/*
 * Reacts on the handler's thread to save outcomes posted by the personal data parsers. Codes 1 and
 * 2 report the profile update, 3 and 4 the image save, and other codes are ignored. Each branch
 * shows a toast, and the failure toasts append the server message.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvero.app.R;

class PersonalDataHandler extends Handler {
	final UserPersonalDataActivity activity;

	PersonalDataHandler(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		Intent mIntent = new Intent();
		Toast toast;
		switch (msg.what) {
		case 1:
			toast = Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.userinfo_save_userinfo_sucess),
					Toast.LENGTH_SHORT);
			toast.show();
			// The pending user is applied before finish, so the saved data takes effect before the
			// screen closes.
			activity.applyPendingUser();

			this.activity.finish();
			break;
		case 2:
			toast = Toast.makeText(
					activity,
					this.activity
							.getString(R.string.userinfo_save_userinfo_failed)
							+ data.getString("message"),
					Toast.LENGTH_SHORT);
			toast.show();
			// On failure the pending change is dropped, so a retry has to set it again.
			activity.pendingUser = null;
			break;
		case 3:
			toast = Toast.makeText(
					activity.getBaseContext(),
					this.activity.getString(R.string.userinfo_save_img_sucess),
					Toast.LENGTH_SHORT);
			toast.show();
			String filePath = data.getString("message");
			// An empty or missing path in the message leaves the current user's file path
			// unchanged.
			if(!TextUtils.isEmpty(filePath)){
				activity.currentUser.setFilePath(filePath);
			}
			// uploadUser is cleared on both success and failure of the image save.
			activity.uploadUser = null;
		    break;

		case 4:
			toast = Toast
					.makeText(
							activity,
							this.activity
									.getString(R.string.userinfo_save_img_failed)
									+ data.getString("message"),
							Toast.LENGTH_SHORT);
			toast.show();
			activity.uploadUser = null;
			break;
		default:
			break;

		}
	}
}
