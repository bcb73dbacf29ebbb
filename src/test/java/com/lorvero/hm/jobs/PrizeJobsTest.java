package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;
import com.lorvero.hm.pager.data.GuessSubmitter;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PrizeJobsTest extends AppTestBase {
	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
		if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
		System.out.println(s);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}

	static void register(String name, String pass) {
		Activity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		((EditText) a.findViewById(R.id.registration_username_edittext)).setText(name);
		((EditText) a.findViewById(R.id.registration_password_edittext)).setText(pass);
		a.findViewById(R.id.regitrationBtn).performClick();
		await(() -> a.isFinishing());
	}

	static Message guess(float price) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Message[] got = new Message[1];
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got[0] = Message.obtain(m);
			}
		};
		DayProductRoundDetailXmlConfig round = new DayProductRoundDetailXmlConfig();
		round.setId(3021);
		new GuessSubmitter(host, h).submitGuess(price, null, null, round, 1, 2, 3);
		await(() -> got[0] != null);
		return got[0];
	}

	@Test
	public void probe() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		register("prize" + System.nanoTime() + "@hm.test", "abc12345");
		System.out.println("LOGGED " + AccountManager.getInstance().isLoggedIn());
		Message m = guess(159f);
		System.out.println("GUESS " + m.what + " " + m.getData());
		GuessRecordsActivity a = Robolectric.buildActivity(GuessRecordsActivity.class).setup().get();
		long end = System.currentTimeMillis() + 4000;
		while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
		dump(a.getWindow().getDecorView(), "");
	}
}
