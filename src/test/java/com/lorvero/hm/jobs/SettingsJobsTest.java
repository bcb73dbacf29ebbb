package com.lorvero.hm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.AccountSettingActivity;
import com.lorvero.hm.activity.AuthShareActivity;
import com.lorvero.hm.sys.AccountManager;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsJobsTest extends AppTestBase {

	@Test
	public void scratchSettings() {
		login("demo@hm.test", "demo123");
		AccountSettingActivity s = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
		System.out.println("VERSION " + ((TextView) s.findViewById(R.id.accountCheckUpdateTv)).getText());
		System.out.println("CACHE " + ((TextView) s.findViewById(R.id.accountCleanCacheTv)).getText());
	}

	@Test
	public void scratchAuth() {
		QQ qq = new QQ(RuntimeEnvironment.getApplication());
		qq.getDb().putUserId("qq1");
		AuthShareActivity a = Robolectric.buildActivity(AuthShareActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.lv_sharelist);
		shadowOf(lv).populateItems();
		for (int i = 0; i < lv.getChildCount(); i++) System.out.println("ROW " + ((TextView) lv.getChildAt(i).findViewById(R.id.ctv_Name)).getText());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scratchAlarm() {
		Context c = RuntimeEnvironment.getApplication();
		Intent i = new Intent("com.lorvero.hm.intent.action.ADD_ALARM");
		i.putExtra("com.lorvero.hm.intent.extra.id", 5);
		i.putExtra("com.lorvero.hm.intent.extra.content", "hello");
		c.sendBroadcast(i);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("NOTIFS " + shadowOf(nm).getAllNotifications());
	}
}
