package com.lorvero.hm.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The countdown under the home tiles: a tick per whole interval with the time left, no tick for a
 * shorter last step, then the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownTimerBaseTest {
	@Test
	public void ticksEachIntervalThenFinishes() {
		final List<String> events = new ArrayList<String>();
		CountDownTimerBase timer = new CountDownTimerBase(3500, 1000) {
			public void onTick(long millisUntilFinished, int progress) {
				events.add(millisUntilFinished + "/" + progress);
			}

			public void onFinish() {
				events.add("finish");
			}
		};
		timer.start();
		// At 3000 ms, 500 ms remain, a step shorter than the interval, so there is no tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// progress is the elapsed share in whole percent, rounded down: 1000/3500 gives 28,
		// 2000/3500 gives 57.
		assertEquals("[2500/28, 1500/57]", events.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// finish follows once the full 3500 ms have passed.
		assertEquals("[2500/28, 1500/57, finish]", events.toString());
	}
}
