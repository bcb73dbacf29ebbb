/*
 * Downloads the file at the manager's apkUrl, saves it in an hmmapks folder on external storage
 * when that is mounted or in app-private files otherwise, and reports through the manager's
 * handler: message 1 after each read, 2 when the stream ends, 3 on a bad URL or I/O error.
 */
package com.lorvero.hm.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final UpdateManager manager;
	DownloadTask(UpdateManager updateManager) {
		manager = updateManager;
	}

	@Override
	public void run() {
		URL url;
		try {
			url = new URL(manager.apkUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.connect();
			int length = con.getContentLength();
			InputStream is = con.getInputStream();
			File file = null;
			File fileload = null;
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				file = new File(Environment.getExternalStorageDirectory(),
						"/hmmapks");
				// The saved name is the text after the URL's last slash, so a URL ending in
				// /v2/app.apk is saved as hmmapks/app.apk.
				fileload = new File(Environment.getExternalStorageDirectory(),
						"/hmmapks/"
								+ manager.apkUrl.substring(manager.apkUrl.lastIndexOf("/") + 1));
			} else {
				file = new File(manager.context.getFilesDir(), "hmmapks");
				fileload = new File(file,
								manager.apkUrl.substring(manager.apkUrl.lastIndexOf("/") + 1));
			}
			if (!file.exists()) {
				file.mkdir();
			}
			// The target path is stored on the manager before any bytes are written.
			manager.apkPath = fileload.getPath();
			FileOutputStream fos = new FileOutputStream(fileload);
			byte[] buf = new byte[1024];
			int count = 0;
			for (;;) {
				int numread = is.read(buf);
				count += numread;
				// Bytes read so far as a percentage of the reported content length, e.g. 51200 of
				// 102400 gives 50.
				manager.progress = (int) (((float) count / length) * 100);
				// 更新进度
				manager.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					// 下载完成通知安装
					manager.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
				// Cancellation stops after the current chunk is written and sends no message 2.
				if (manager.cancelled) {
					break;
				}
			}
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			manager.handler.sendEmptyMessage(3);
		}

	}
}
