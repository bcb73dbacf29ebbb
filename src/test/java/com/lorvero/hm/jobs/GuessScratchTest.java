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

	@Test
	public void explore() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		register();
		RealTimeGuessActivity rt = Robolectric.buildActivity(RealTimeGuessActivity.class).setup().get();
		run(2000);
		View tile = find(rt.getWindow().getDecorView(), "智能手环 B2");
		while (!(tile instanceof com.lorvero.hm.view.IndexGuessSingleView)) tile = (View) tile.getParent();
		tile.performClick();
		Intent in = shadowOf(rt).getNextStartedActivity();
		System.out.println("=========== intent " + in + in.getExtras());
		GuessPagerActivity gp = Robolectric.buildActivity(GuessPagerActivity.class, in).setup().get();
		run(3000);
		System.out.println("=========== GP");
		dump(gp.getWindow().getDecorView(), "");
		gp.findViewById(R.id.getGuessBtn).performClick();
		run(500);
		System.out.println("=========== after guess click " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		System.out.println("popups " + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
