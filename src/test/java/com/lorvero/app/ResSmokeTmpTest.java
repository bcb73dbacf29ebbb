package com.lorvero.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Temporary (res helper): opens every screen and prints what breaks. */
@RunWith(RobolectricTestRunner.class)
public class ResSmokeTmpTest {
	@Test
	public void openEveryScreen() throws Exception {
		String[] names = System.getProperty("screens", "").split(",");
		for (String n : names) {
			if (n.isEmpty()) continue;
			StringBuilder sb = new StringBuilder("SCREEN " + n + ": ");
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.lorvero.hm.activity." + n);
				Robolectric.buildActivity(c, new Intent()).setup();
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				sb.append("OK");
			} catch (Throwable t) {
				Throwable c = t;
				while (c.getCause() != null) c = c.getCause();
				sb.append(c);
				for (StackTraceElement e : c.getStackTrace()) {
					if (e.getClassName().startsWith("com.lorvero") || e.getClassName().startsWith("yjc") || e.getClassName().startsWith("app.")) {
						sb.append("\n    at ").append(e);
					}
				}
			}
			System.err.println(sb);
		}
	}
}
