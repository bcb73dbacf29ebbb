package com.lorvero.hm.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (not a test, kept out of the test run): starts the server stand-in on this machine, points the app
 * at it, launches the activity the manifest names as launcher as a phone's launcher would, lets the app's own start-up
 * flow run (tapping through the intro guide on a first start) and prints each activity reached and the text on its screen.
 * Run: mvn -B -ntp -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// Port 0 lets the server pick a free port. Its URL must be set before the first activity
		// is built, because that is the property the app reads to find the server.
		System.setProperty("hm.server.url", server.HmServer.start(0));
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity current = null;
		// At most 10 screens are visited, so screens that keep starting each other cannot run
		// forever. The loop ends when no next activity is started.
		for (int step = 0; step < 10 && intent != null; step++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(cls, intent).setup().get();
			run(Duration.ofSeconds(3));
			intent = shadowOf(current).getNextStartedActivity();
			// Activities started from the application context are recorded on the application, not
			// on the activity.
			if (intent == null) {
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			// The guide is tapped only when the screen started nothing by itself.
			if (intent == null && tapThroughGuide(current)) {
				intent = shadowOf(current).getNextStartedActivity();
			}
			print(current);
		}
		server.HmServer.stop();
	}

	/** On the intro guide, goes to its last page and taps the button there. */
	private static boolean tapThroughGuide(Activity activity) {
		List<View> pagers = views(activity.getWindow().getDecorView(), ViewPager.class);
		if (pagers.isEmpty()) {
			return false;
		}
		ViewPager pager = (ViewPager) pagers.get(0);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		run(Duration.ofMillis(500));
		for (View button : views(pager, Button.class)) {
			// Only shown buttons count, so buttons on other pages are skipped. performClick
			// returns true only when the button has a click listener.
			if (button.isShown() && button.performClick()) {
				run(Duration.ofSeconds(1));
				return true;
			}
		}
		return false;
	}

	private static void run(Duration time) {
		// Each pass advances the main looper by 100 ms and sleeps 20 ms of real time so background
		// threads can deliver their results. A 3 s run is at most 150 passes, so up to 15 s of
		// looper time.
		long end = System.currentTimeMillis() + time.toMillis();
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early.
				return;
			}
		}
	}

	private static void print(Activity activity) {
		StringBuilder text = new StringBuilder();
		for (View view : views(activity.getWindow().getDecorView(), TextView.class)) {
			CharSequence t = ((TextView) view).getText();
			// Only shown, non-blank text is kept, with line breaks flattened so each screen prints
			// on one line.
			if (view.isShown() && t != null && t.toString().trim().length() > 0) {
				text.append(" | ").append(t.toString().trim().replace('\n', ' '));
			}
		}
		System.out.println("Activity: " + activity.getClass().getName());
		System.out.println("Screen text:" + text);
	}

	private static List<View> views(View root, Class<?> type) {
		List<View> found = new ArrayList<View>();
		// The root itself is included; results come in depth-first order.
		if (type.isInstance(root)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
