package com.lorvero.hm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.activity.LoginActivity;
import com.lorvero.hm.sys.AccountManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base of the job tests: the app pointed at the server stand-in on 127.0.0.1, and a loop that lets the looper and the network run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void pointAppAtServer() throws Exception {
		// each test is a fresh start of the app: a time request an earlier test left unanswered doesn't carry over
		java.lang.reflect.Field pending = com.lorvero.hm.util.SyncSystemTime.class.getDeclaredField("dataLoader");
		pending.setAccessible(true);
		pending.set(null, null);
		String url = server.HmServer.url();
		if (url == null) {
			url = server.HmServer.start(0);
		}
		System.setProperty("hm.server.url", url);
	}

	/** Points the app at a port where nothing listens, as when the server is out of reach (each test starts pointed back). */
	public static void cutOffServer() throws java.io.IOException {
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		System.setProperty("hm.server.url", "http://localhost:" + closed.getLocalPort());
	}

	/** Runs the main looper, letting background requests answer, until the condition holds (fails after 15 s). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Logs in through LoginActivity as a user would, and waits until the screen has stored the user and closed. */
	public static void login(String name, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_edittext)).setText(name);
		((EditText) login.findViewById(R.id.login_password_edittext)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		await(() -> AccountManager.getInstance().isLoggedIn() && login.isFinishing());
	}

	/** Registers a fresh user (prefix + a unique number + "@hm.test") through RegistrationActivity; the app is then logged in as it. */
	public static String register(String prefix, String password) {
		String name = prefix + System.nanoTime() + "@hm.test";
		Activity reg = Robolectric.buildActivity(com.lorvero.hm.activity.RegistrationActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.registration_username_edittext)).setText(name);
		((EditText) reg.findViewById(R.id.registration_password_edittext)).setText(password);
		reg.findViewById(R.id.regitrationBtn).performClick();
		await(() -> reg.isFinishing());
		return name;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text view whose text contains this, under the view. */
	public static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
