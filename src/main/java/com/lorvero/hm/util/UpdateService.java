/*
 * A started service that downloads an APK from the URL in the "downloadURL" extra and shows
 * progress in a status-bar notification. onStartCommand picks the target directory and file, posts
 * a 0% notification and starts a DownloadRunnable thread. That thread calls downloadApk, which
 * streams the body to disk and refreshes the notification about every ten percent. The outcome
 * goes to updateHandler as message what 0 for a non-empty download, or MSG_FAILED when an
 * exception is thrown.
 */
package com.lorvero.hm.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.lorvero.app.R;
import com.lorvero.hm.activity.IndexGuessActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	private static final int NOTIFICATION_ID = 0; // 通知的ID
	private static final int MSG_FAILED = 1;       // 下载失败
	/**
	 * The handler is created during instance initialization, so it is bound to the thread that
	 * constructs the service, and messages from the download thread are handled there.
	 */
	private Handler updateHandler = new ServiceHandler(UpdateService.this);// 创建一个Handler
	
	private File cacheDir = null;
	private RemoteViews notificationView = null;  // 通知栏显示的View
	
	private File downloadDir = null;         //新版本apk下载目录
	File apkFile = null;                    // 下载后的apk文件
	private String downloadUrl;             //服务器上下载apk的路径
	
	NotificationManager notificationManager = null; // 消息管理器，又称状态栏消息
	Notification notification = null;               // 消息通知，显示在通知栏里
	Intent intent = null;                          // 通知
	PendingIntent pendingIntent = null;            // 气泡事件，执行一个Intent
	Intent serviceIntent = null;                   // 启动本Service的Intent，下载结束后用它停止Service

	/**
	 * 启动Service时执行
	 * */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which the system passes when it recreates a sticky service, does nothing
		// here.
		if (intent != null) {
			serviceIntent = intent;
			notificationView = new RemoteViews(getPackageName(),
					R.layout.downnotification);
			// 获取传递进来的下载地址
			downloadUrl = intent.getStringExtra("downloadURL");
			System.out.println("=====downloadURL==========" + downloadUrl);
			//判断插拔SD卡
			if("mounted".equals(Environment.getExternalStorageState())){
				this.downloadDir = new File(Environment.getExternalStorageDirectory(), "/hmmapks");
				// The file name is the text after the last "/", so a URL ending in "/hm.apk" saves
				// as hm.apk; with no "/" at all, the whole URL is used.
				this.apkFile = new File(Environment.getExternalStorageDirectory(), "/hmmapks/" + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
			} else{
				this.downloadDir = new File(getFilesDir(), "hmmapks");
				this.apkFile = new File(downloadDir.getPath(), downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
			}
			// 获取消息管理器
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// 定义一个消息通知，并指定它的属性：图标、文本
			notification = new Notification();
			this.intent = new Intent(UpdateService.this, IndexGuessActivity.class);
			this.intent.addCategory(Intent.CATEGORY_LAUNCHER);    // Intent.CATEGORY_LAUNCHER这是一个分类，代表是主入口
			this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);       // Intent.FLAG_ACTIVITY_NEW_TASK 以新的方式启动Task
			// FLAG_UPDATE_CURRENT reuses any existing PendingIntent for request code 0 and
			// replaces its extras with those of this Intent.
			pendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
					this.intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = getResources().getString(R.string.update_start);    ///获取当前提示文本
			notification.setLatestEventInfo(UpdateService.this, getResources().getString(R.string.app_name),
					"0%", pendingIntent);                      // 设置通知显示信息
			notificationManager.notify(NOTIFICATION_ID, notification); // 发出通知
			new Thread(new DownloadRunnable()).start(); // 开始下载
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 下载新版本apk的runnable
	 * */
	class DownloadRunnable implements Runnable {
		/**
		 * The Message is obtained when the runnable is constructed and is targeted at
		 * updateHandler; the same Message is sent at most once per run.
		 */
		Message message = updateHandler.obtainMessage();

		@Override
		public void run() {
			message.what = 0;  // 这里的含义是下载新的apk成功
			try {
				// The directory must exist before createNewFile, which would otherwise fail with
				// an IOException and take the failure path.
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				long downloadSize = downloadApk(downloadUrl, apkFile);
				// An empty body returns 0, and then no message is sent at all.
				if (downloadSize > 0) {
					// 下载成功
					updateHandler.sendMessage(message);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// 下载失败
				message.what = MSG_FAILED;
				updateHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 下载新版本apk的方法
	 * */
	public long downloadApk(String downloadUrl, File saveFile) throws Exception {
		// Returns the number of bytes written and throws on a 404 or any I/O failure; the finally
		// block closes the connection and both streams however the method exits.
		int downloadCount = 0;
		long totalSize = 0;
		int updateTotalSize = 0;
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection httpConnection = null;//连接对象
		try {
			URL url = new URL(downloadUrl);//URL连接对象
			httpConnection = (HttpURLConnection) url.openConnection();//打开连接
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			// 进行响应读取的等待时间
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			updateTotalSize = httpConnection.getContentLength();
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			// The stream opens with append set to false, so any earlier file at this path is
			// truncated first.
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			//每次读4096字节，4K大小
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 百分比每增加10才更新一次通知
				if ((downloadCount == 0)
						|| (int) (totalSize * 100 / updateTotalSize) - 10 > downloadCount) {
					downloadCount += 10;
					
					notificationView.setImageViewResource(R.id.downAPKIcon,R.drawable.ic_launcher); //设置通提示图标
					notificationView.setProgressBar(R.id.downAPKProgress, 100,(int) totalSize * 100 / updateTotalSize,false);  //设置下载进度条
					notificationView.setTextViewText(R.id.downAPKText, getResources().getString(R.string.update_remain) 
							+ (int) totalSize * 100 / updateTotalSize + "%");   //设置提示文本
					
					notification.contentView = notificationView;       // 设置显示下载进度的自定义视图
					notification.contentIntent = pendingIntent;
					notificationManager.notify(NOTIFICATION_ID, notification);  //更新通知栏信息
				}
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();//断开HTTP连接
			}
			if (is != null) {
				is.close();                       //关闭输入流
			}
			if (fos != null) {
				fos.close();                      //关闭输出流
			}
		}
		return totalSize;
	}

	
}
