/*
 * Inflates each layout named in R.layout inside a built activity and gathers every failure into
 * one message, so one broken layout does not hide the rest.
 */
package com.lorvero.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout in R.layout inflates, with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		StringBuilder failed = new StringBuilder();
		// Each public int field of R.layout is a layout id, so reflection covers new layouts
		// without a hand-kept list.
		for (Field field : R.layout.class.getFields()) {
			try {
				inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
			} catch (Throwable t) {
				// Walks to the innermost cause, where inflation failures usually carry the real
				// error.
				Throwable cause = t;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				failed.append('\n').append(field.getName()).append(": ").append(cause);
			}
		}
		assertTrue("layouts that do not inflate:" + failed, failed.length() == 0);
	}
}
