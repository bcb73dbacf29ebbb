/*
 * Runs the start-up path end to end: the welcome screen's clock sync and update check, the
 * entrance guide, the update dialog, and UpdateService's download to external or internal storage.
 * Two further checks cover the settings screen's update check and opening the app's database when
 * the phone-state permission is withheld. Tests that change shared server or phone state restore
 * it in finally blocks. findButton finds the guide's button inside whichever views the pager has
 * created.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.AccountSettingActivity;
import com.lorvero.hm.activity.EntranceActivity;
import com.lorvero.hm.activity.IndexGuessActivity;
import com.lorvero.hm.activity.WelcomeActivity;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.UpdateService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start-up and the intro guide, the update check and download. */
public class StartJobsTest extends AppTestBase {

	@Test
	public void startShowsTheGuideOnceThenTheHomeScreen() {
		// an offset left from an earlier sync: the start measures it again against the server's clock (whole seconds)
		HmApplication.getHmApplication().setLastSyncTime(3600000);
		// The welcome screen syncs with the server and then finishes into the entrance screen.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Waiting for an offset under a minute proves the 3,600,000 ms value set above was
		// replaced by a new measurement.
		await(() -> welcome.isFinishing() && Math.abs(HmApplication.getHmApplication().getLastSyncTime()) < 60000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());

		// First start: the four-page guide, whose last page enters the home screen.
		EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, next).setup().get();
		ViewPager guide = (ViewPager) entrance.findViewById(R.id.guidanceViewpager);
		assertEquals(4, guide.getAdapter().getCount());
		// Jumps straight to the last of the four pages, without animation.
		guide.setCurrentItem(3, false);
		// The page's views appear only after the pager lays them out, so this waits for them.
		await(() -> findButton(guide) != null);
		findButton(guide).performClick();
		assertTrue(entrance.isFinishing());
		assertEquals(IndexGuessActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());

		// The next start goes straight to the home screen.
		EntranceActivity again = Robolectric.buildActivity(EntranceActivity.class, next).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(IndexGuessActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		// Makes the server offer a newer version; the finally block puts back the first version so
		// other tests see no update.
		server.HmServer.publishUpdate("1.1.0", 2, "修复若干问题");
		try {
			HmApplication.getHmApplication().setLastSyncTime(3600000);
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			// the time sync answered too, so no request is left pending for a later start; the server sends
			// whole seconds, so the offset alone lies anywhere down to -1 s, and a slow answer goes further
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& Math.abs(HmApplication.getHmApplication().getLastSyncTime()) < 60000);
			Dialog dialog = ShadowDialog.getLatestDialog();
			String message = ((TextView) dialog.findViewById(R.id.coustom_dialog_message)).getText().toString();
			assertTrue(message, message.startsWith("检测到最新的软件包") && message.contains("修复若干问题"));

			// With storage mounted, the download goes to external storage.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			dialog.findViewById(R.id.positiveButton).performClick();
			// Confirming both starts the download service and moves on to the entrance screen.
			Intent download = shadowOf(welcome).getNextStartedService();
			assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
			assertEquals(EntranceActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

			// Robolectric does not run started services on its own, so the service is built and
			// started by hand with start id 1.
			Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
			NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			String done = welcome.getString(R.string.update_complete);
			// Notification id 0 carries the update_complete ticker once the download ends.
			await(() -> shadowOf(notifications).getNotification(0) != null
					&& done.equals(String.valueOf(shadowOf(notifications).getNotification(0).tickerText)));
			File apk = new File(Environment.getExternalStorageDirectory(), "hmmapks/hm-1.1.0.apk");
			assertEquals("stand-in package /apk/hm-1.1.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

			// a phone without its SD card keeps the package in the app's own files
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			// A second run, with start id 2 and storage removed, must write the same bytes under
			// the app's files directory.
			Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 2);
			File kept = new File(welcome.getFilesDir(), "hmmapks/hm-1.1.0.apk");
			// Waits for the full length, so the byte comparison never sees a file still being
			// written.
			await(() -> kept.length() == apk.length());
			assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(kept.toPath()));
		} finally {
			server.HmServer.publishUpdate("1.0.0", 1, "首个版本");
		}
	}

	@Test
	public void checkFromSettingsSaysAlreadyTheLatest() {
		// a phone with its SD card in, which the settings screen measures
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The settings screen checks storage before it asks for an update.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
		// Calls the click handler directly; it is given no view.
		settings.checkUpdateClick(null);
		String latest = settings.getString(R.string.update_already);
		await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPhoneThatWithholdsItsDeviceIdStillOpensTheAppsDatabase() {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the permission, the helper must still open and getPassword must still return.
		shadowOf(phone).setReadPhoneStatePermission(false);
		try {
			assertEquals("", new HmAppDbHelper(app).getPassword());
		} finally {
			shadowOf(phone).setReadPhoneStatePermission(true);
			// Builds a helper again with the permission back, so later tests open the database the
			// normal way.
			new HmAppDbHelper(app);
		}
	}

	/**
	 * Depth-first in child order; returns the first Button found, or null when the tree holds
	 * none.
	 */
	private static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) view).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
