/*
 * Drives the in-app update flow. showUpdate stores the APK URL and shows a non-cancelable custom
 * dialog whose buttons are handled by ConfirmClickListener and LaterClickListener. Those listeners
 * and NegativeClickListener read and write this object's package-private fields directly, such as
 * dialog, apkUrl, context, returnToEntrance and cancelled. showDownloadProgress shows a progress
 * dialog with a cancel button and runs downloadTask on a new thread. installApk opens the file at
 * apkPath with the package installer.
 */
package com.lorvero.hm.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;

import java.io.File;

public class UpdateManager {
	Context context;

	private String updateMessage = "检测到最新的软件包，亲快下载吧~\n";

	// 返回的安装包url
	String apkUrl = null;

	private Dialog tempDialog;

	ProgressBar progressBar;

	Dialog dialog;

	int progress;

	String apkPath = null;

	private Thread downloadThread;

	private static final int MSG_PROGRESS = 0x1;
	private static final int MSG_INSTALL = 0x2;

	boolean cancelled = false;

	// 返回工程首页方式，0代表直接跳转到首页
	int returnToEntrance;

	public UpdateManager(Context context, int type) {
		this.context = context;
		this.returnToEntrance = type;
	}

	public void showUpdate(String apkUrl) {
		this.apkUrl = apkUrl;
		showUpdateDialog();
	}

	/**
	 * Field initializers run before the constructor body, so handler and downloadTask receive this
	 * before context and returnToEntrance are assigned.
	 */
	Handler handler = new UpdateHandler(this);

	private Runnable downloadTask = new DownloadTask(this);

	private void showDownloadProgress() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.update_manager));

		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.downnotification, null);
		progressBar = (ProgressBar) v.findViewById(R.id.downAPKProgress);

		builder.setView(v);

		builder.setNegativeButton(context.getResources().getString(R.string.cancel),
				new NegativeClickListener(this));
		// Replaces the dialog field, so it now refers to the progress dialog instead of the update
		// dialog.
		dialog = builder.create();
		dialog.show();
		startDownload();
	}

	/**
	 * 显示自定义Dialog
	 */
	public void showUpdateDialog() {

		View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog,
				null);

		TextView message = (TextView) view.findViewById(R.id.coustom_dialog_message);

		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);

		// 消息文本可滚动
		message.setMovementMethod(ScrollingMovementMethod.getInstance());

		// The trimmed app user id is appended on a new line below the message only when it is not
		// blank.
		if(!StringHelper.isBlankOrNull(HmApplication.getHmApplication().getAppUserId())){
			updateMessage +="\n"+StringHelper.trimOrEmpty(HmApplication.getHmApplication().getAppUserId());
		}

		message.setText(updateMessage);

		positiveButton.setText(context.getResources().getString(R.string.update_now));
		negativeButton.setText(context.getResources().getString(R.string.update_later));

		positiveButton.setOnClickListener(new ConfirmClickListener(this));

		negativeButton.setOnClickListener(new LaterClickListener(this));

		// show() creates and displays an empty dialog first; setContentView on its window then
		// replaces all of its content with the custom layout, which needs the window that show
		// provides.
		dialog = new AlertDialog.Builder(context).show();
		Window window = dialog.getWindow();

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		window.setContentView(view);

	}

	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}


	final void installApk() {
		File apkfile = new File(apkPath);
		// Returns silently when apkPath names no existing file. apkPath must be set first, because
		// new File(null) throws NullPointerException.
		if (!apkfile.exists()) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}
}
