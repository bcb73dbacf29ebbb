/*
 * Checks the server for a newer app version. checkUpdate sends the request with
 * CheckUpdateCallback for responses and UpdateErrorCallback for errors. Both report back through
 * UpdateHandler, using what 1 when updateConfig has been filled and what 2 for any failure. On 1
 * the handler copies fields from the config into the application and passes the file path to
 * UpdateManager when the server's version code is higher than the installed one. When no update is
 * offered or the check fails, mode 1 shows a toast, while any other mode starts EntranceActivity
 * and finishes the context, which must then be an Activity.
 */
package com.lorvero.hm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.toolkit.util.NetSettings;

import com.lorvero.app.R;
import com.lorvero.hm.activity.EntranceActivity;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.xml.HmAPPUpdateXmlConfig;

public class UpdateChecker
{
	/**
	 * Written by CheckUpdateCallback before it sends what 1, and read only while handling that
	 * message.
	 */
	HmAPPUpdateXmlConfig updateConfig;

	private Context context;
	// 此变量为1时才提示更新已经是最新版本或检查失败，其他则进入主界面
	private int mode = 0;

	public UpdateChecker(Context context, int mode)
	{
		this.context = context;
		// A Handler built with no arguments binds to the Looper of the constructing thread, so the
		// checker must be created on a thread that has one; responses are then handled on that
		// thread.
		this.handler = new UpdateHandler();
		this.mode = mode;
	}

	UpdateHandler handler;

	public void checkUpdate()
	{
		// The request asks for the check-update page with OS=Android, and the URL is built by
		// ApiUrls.
		String url = ApiUrls.buildTokenApiUrl(context, "ReqCheckUpdatePage&OS=Android", "");

		CheckUpdateCallback callback = new CheckUpdateCallback(this);
		UpdateErrorCallback errorCallback = new UpdateErrorCallback(this);
		Logger.debug("===url==", url);
		ApiRequest.sendRequestWithDecoder(context, url, NetSettings.DEFAULT, errorCallback, null, callback, null);
	}

	class UpdateHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			@SuppressWarnings("unused")
			Bundle b = msg.getData();
			@SuppressWarnings("unused")
			Intent intent = new Intent();

			switch (msg.what)
			{
				case 1:
				{
					// 检查返回结果
					Logger.debug("====getVersionCode===========", updateConfig.getVersionCode() + "");
					Logger.debug("====getCurrentVersionCodessss===========", getCurrentVersionCode() + "");
					// These values are stored on the application before the version comparison, so
					// they apply whether or not an update is offered.
					HmApplication.getHmApplication().setCacheState((updateConfig.getVersionCode()));
					HmApplication.getHmApplication().setAppVersion(updateConfig.getVersion());
					HmApplication.getHmApplication().setUserId(updateConfig.getDemo());
					// The comparison is strictly greater, so an equal version code counts as
					// already current.
					if (updateConfig.getVersionCode() > getCurrentVersionCode())
					{
						UpdateManager updateManager = new UpdateManager(context, mode);
						updateManager.showUpdate(updateConfig.getFilePath());
					}
					else
					{
						if (mode == 1)
						{
							Toast.makeText(context, context.getResources().getString(R.string.update_already), 1000).show();
						}
						else
						{
							intent.setClass(context, EntranceActivity.class);
							context.startActivity(intent);
							((Activity) context).finish();
						}
					}
				}
					break;
				case 2:
					if (mode == 1)
					{
						Toast.makeText(context, context.getResources().getString(R.string.update_check_failed), 1000).show();
					}
					else
					{
						intent.setClass(context, EntranceActivity.class);
						context.startActivity(intent);
						((Activity) context).finish();
					}
					break;
			}
		}
	}

	private int getCurrentVersionCode()
	{
		// If the package lookup fails, 999999 is returned, and any server version code up to that
		// value is then not treated as newer.
		int versionCode = 999999;
		PackageInfo info = null;
		PackageManager pm = context.getPackageManager();
		try
		{
			info = pm.getPackageInfo("com.lorvero.hm", 0);
			versionCode = info.versionCode;
		}
		catch (NameNotFoundException e)
		{
			// 找不到包 
			e.printStackTrace();
		}
		return versionCode;
	}
}
