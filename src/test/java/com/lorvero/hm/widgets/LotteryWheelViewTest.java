package com.lorvero.hm.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorvero.hm.view.GuessResultListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lottery wheel spins, then comes to rest on the prize it is told and reports that prize. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryWheelViewTest {
	@Test
	public void stopsOnTheToldPrizeAndReportsIt() {
		final List<String> results = new ArrayList<String>();
		LotteryWheelView wheel = new LotteryWheelView(RuntimeEnvironment.getApplication());
		String[] names = { "a", "b", "c", "d", "e", "f" };
		wheel.initAll(names);
		wheel.setOnRotateListener(new GuessResultListener() {
			public void onSucceed(int code, String desc) {
				results.add("succeed " + code);
			}

			public void onFail(int code, String desc) {
				results.add(code + " " + desc);
			}

			public void onFinished() {
			}
		});
		wheel.startThread();
		wheel.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1234));
		assertTrue(wheel.isRotateEnabled());
		assertTrue(results.isEmpty());

		wheel.stop(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(wheel.isRotateEnabled());
		assertEquals("[4 e]", results.toString());
	}
}
