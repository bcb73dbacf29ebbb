/*
 * Posts a system notification with the launcher icon and a fixed ticker title; tapping it cancels
 * it and opens IndexGuessActivity. Default sound, vibration and lights are used. The id argument
 * picks which notification is posted or replaced.
 */
package com.lorvero.hm.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorvero.app.R;
import com.lorvero.hm.activity.IndexGuessActivity;

/**
 * 封装手机系统通知的工具类。
 */
public class NotificationHelper {

	public static void showNotification(Context context, String msg, int id)
	{
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "示例商城";
		long now = System.currentTimeMillis();
		Notification notification = new Notification();// 创建notification
		notification.when = now;// 指定notification的显示时间
		notification.icon = icon;// 指定notification的显示图标
		notification.tickerText = tickerText;// 指定notification的显示文本
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 指定notification的特点属性
		notification.defaults |= Notification.DEFAULT_ALL;// 使用默认的声音,震动,呼吸灯
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		Intent intent = new Intent(context, IndexGuessActivity.class);// 创建要启动目标页面的intent
		// With request code 0 and no flags, repeated calls share one PendingIntent for this
		// activity intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);// 指定notification的点击后将要启动的页面的intent
		NotificationManager nm = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification.setLatestEventInfo(context, tickerText, // 设定notification的描述信息
				msg, pendingIntent);
		// Posting again with the same id updates that notification instead of adding another.
		nm.notify(id, notification);// 发出id区别的通知
	}
}
