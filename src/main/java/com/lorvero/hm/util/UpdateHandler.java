/*
 * Handles DownloadTask's messages on the handler's thread: it updates the manager's progress bar,
 * starts installation, or closes the dialog and shows a failure toast.
 */
package com.lorvero.hm.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvero.app.R;

class UpdateHandler extends Handler {
	final UpdateManager manager;
	UpdateHandler(UpdateManager updateManager) {
		manager = updateManager;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1: // 进度更新
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2: // 下载完成，安装
			manager.installApk();
			break;
		case 3: // 下载失败
			manager.dialog.dismiss();
			Toast.makeText(manager.context, R.string.update_failed, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
