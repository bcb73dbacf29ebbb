/*
 * Handles the password save outcome on the handler's thread. Code 1 shows a toast, stores the new
 * password in the activity's user config, writes that config through the data accessor and
 * finishes. Code -1 shows a failure toast with the server message.
 */
package com.lorvero.hm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.HmDataAccessor;
import com.lorvero.hm.xml.UserXmlConfig;

class UserPasswordHandler extends Handler{
	final UserPasswordActivity activity;
	UserPasswordHandler(UserPasswordActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg){
		Bundle data = msg.getData(); 
		Toast toast = null;
		switch(msg.what){
		case 1:
			toast = Toast.makeText(this.activity.getBaseContext(),
					this.activity.getString(R.string.userinfo_save_password_sucess), Toast.LENGTH_SHORT);
			toast.show();
			HmDataAccessor mDataAccessor = new HmDataAccessor(
					UserXmlConfig.class);
			// The password is set before replaceOne, so the stored record holds the new value.
			activity.userConfig.setPassword(activity.newPassword);
			mDataAccessor.replaceOne(
					HmAppDbHelper.getInstance(activity), this.activity.userConfig);

			this.activity.finish();
			break;
		case -1:
			// On failure the local record and the screen stay as they were.
			toast = Toast.makeText(this.activity,this.activity.getString(R.string.userinfo_save_password_failed)+data.getString("message"),
					Toast.LENGTH_SHORT);
			toast.show();
			break;
		default:
			break;
	
	};
	}
}
