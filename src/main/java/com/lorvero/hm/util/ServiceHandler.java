/*
 * Handles download results for UpdateService on this handler's thread: what 0 means finished, 1
 * means failed, and any other code only stops the service. On success it points the notification
 * at an install intent for service.apkFile, marks it auto-cancel with sound and vibration, and
 * reposts it under id 0. Every branch ends by stopping the service through serviceIntent.
 */
package com.lorvero.hm.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorvero.app.R;

class ServiceHandler extends Handler {
	final UpdateService service;
	ServiceHandler(UpdateService updateService) {
		service = updateService;
	}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 下载完毕后变换通知形式
				Uri uri = Uri.fromFile(service.apkFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The package-archive MIME type makes ACTION_VIEW open the system installer for
				// the downloaded file.
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				// The new pending intent is saved on the service and also attached to the
				// notification below.
				service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
				service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
				service.notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				service.notification.tickerText = service.getResources().getString(
						R.string.update_complete);
				service.notification.setLatestEventInfo(service, service.getResources().getString(
						R.string.app_name), service.getResources().getString(
						R.string.update_complete), service.pendingIntent);
				// Uses id 0, so it replaces any notification already posted under that id rather
				// than adding a second one.
				service.notificationManager.notify(0, service.notification);
				service.stopService(service.serviceIntent);
				break;
			case 1:
				// 下载失败
				service.notification.setLatestEventInfo(service, service.getResources().getString(R.string.app_name), service.getResources()
						.getString(R.string.update_failed), service.pendingIntent);
				service.notificationManager.notify(0, service.notification);
				service.notificationManager.cancel(0);
				service.stopService(service.serviceIntent);
				break;

			default:
				service.stopService(service.serviceIntent);
			}
		}
}
