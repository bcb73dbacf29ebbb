/*
 * Closes a download screen with a short toast. On error the toast shows the status text, the error
 * id and, on a new line, the exception's localized message; on completion it shows the finish
 * text. Either way the activity is finished afterwards.
 */
package yjc.toolkit.app;

import android.app.Activity;
import android.widget.Toast;

import yjc.toolkit.R;
import yjc.toolkit.system.ErrorListener;

class DownloadFinishListener implements ErrorListener{
	private final Activity activity;
	final DownloadTaskActivity owner;
	
	DownloadFinishListener(DownloadTaskActivity owner,Activity activity){
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public void onError(int id, Exception error, Object obj) {
		Toast.makeText(this.activity,owner.getResources().getString(R.string.downloadtask_status) + String.valueOf(id) + "\n" + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}

	@Override
	public void onEvent(Object paras, Object responseObject) {
		Toast.makeText(this.activity,owner.getResources().getString(R.string.downloadtask_loadfinish), Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}
}
