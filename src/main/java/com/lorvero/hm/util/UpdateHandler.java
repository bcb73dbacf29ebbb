package com.lorvero.hm.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateManager manager;
	UpdateHandler(UpdateManager updateManager) {
		manager = updateManager;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// Values 1 and 2 match MSG_PROGRESS and MSG_INSTALL and the literals DownloadTask sends.
		// This runs on the handler's looper thread, so touching views here is allowed.
		case 1: // 进度更新
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2: // 下载完成，安装
			manager.installApk();
			break;
		default:
			break;
		}

	}
}
