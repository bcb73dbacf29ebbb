package com.lorvero.hm.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;
import com.lorvero.hm.sys.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuessScratchTest extends AppTestBase {
	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " tag=" + v.getTag() + " click=" + v.hasOnClickListeners();
		if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
		System.out.println(s);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), text); if (f != null) return f; }
		return null;
	}
	static View inWindows(int id) {
		android.view.WindowManagerGlobal g = android.view.WindowManagerGlobal.getInstance();
		View found = null;
		for (String n : g.getViewRootNames()) { View v = g.getRootView(n).findViewById(id); if (v != null && v.isShown()) found = v; }
		return found;
	}
	static void run(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
	}
	static String register() {
		AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
		String name = "guess" + System.nanoTime() + "@hm.test";
		Activity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		((EditText) a.findViewById(R.id.registration_username_edittext)).setText(name);
		((EditText) a.findViewById(R.id.registration_password_edittext)).setText("guess123");
		a.findViewById(R.id.regitrationBtn).performClick();
		await(() -> a.isFinishing());
		return name;
	}

	static org.robolectric.android.controller.ActivityController<GuessPagerActivity> lastC;
	static GuessPagerActivity openPager(Intent in) {
		org.robolectric.android.controller.ActivityController<GuessPagerActivity> c = Robolectric.buildActivity(GuessPagerActivity.class, in).create().start().postCreate(null).resume();
		GuessPagerActivity gp = c.get();
		await(() -> gp.findViewById(R.id.loadingProgressbarLayout).getVisibility() == View.GONE);
		c.visible();
		lastC = c;
		return gp;
	}
	static String toast() { return org.robolectric.shadows.ShadowToast.getTextOfLatestToast(); }

	@Test
	public void explore() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		register();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GuessPagerActivity.class).putExtra("com.lorvero.hm.intent.extra.guesstimePosition", 302);
		GuessPagerActivity gp = openPager(in);
		org.robolectric.android.controller.ActivityController<GuessPagerActivity> gc = lastC;
		run(500);
		System.out.println("PRICEBTN " + ((TextView) gp.findViewById(R.id.getGuessPriceBtn)).getText());
		gp.findViewById(R.id.getGuessPriceBtn).performClick();
		Intent web = shadowOf(gp).getNextStartedActivity();
		System.out.println("WEB " + web + web.getExtras());
		WebBrowserActivity wb = Robolectric.buildActivity(WebBrowserActivity.class, web).setup().get();
		android.webkit.WebView wv = wb.findViewById(R.id.webBrowserShow);
		System.out.println("loaded url " + shadowOf(wv).getLastLoadedUrl());
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		run(1500);
		System.out.println("WEB TOAST " + toast());
		gc.pause().resume();
		run(1000);
		System.out.println("PRICEBTN " + ((TextView) gp.findViewById(R.id.getGuessPriceBtn)).getText());
		// collect
		gp.findViewById(R.id.guessCollectBtnView).performClick(); run(1000); System.out.println("COLLECT " + toast());
		gp.findViewById(R.id.guessCollectBtnView).performClick(); run(1000); System.out.println("UNCOLLECT " + toast());
		// like on pager 303 tab
		Intent in3 = new Intent(RuntimeEnvironment.getApplication(), GuessPagerActivity.class).putExtra("com.lorvero.hm.intent.extra.guesstimePosition", 303);
		GuessPagerActivity g3 = openPager(in3);
		run(1000);
		System.out.println("BTN3 " + ((TextView) g3.findViewById(R.id.getGuessBtn)).getText());
		g3.findViewById(R.id.getGuessBtn).performClick(); run(1000);
		System.out.println("WANT " + toast() + " btn " + ((TextView) g3.findViewById(R.id.getGuessBtn)).getText() + " alarms " + shadowOf((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE)).getScheduledAlarms());
		g3.findViewById(R.id.getGuessBtn).performClick(); run(1000);
		System.out.println("UNWANT " + toast() + " btn " + ((TextView) g3.findViewById(R.id.getGuessBtn)).getText() + " alarms " + shadowOf((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE)).getScheduledAlarms());
	}
}
