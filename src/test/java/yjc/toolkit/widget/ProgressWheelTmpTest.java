package yjc.toolkit.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProgressWheelTmpTest {
	@Test
	public void spins() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressWheel w = new ProgressWheel(a, null);
		a.setContentView(w);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(w.isSpinning);
		assertTrue(w.progress > 0);
		w.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
	}
}
