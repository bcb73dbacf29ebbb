package com.ta.utdid2.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** UTDID preferences: a commit reaches the copy on external storage, and a newer copy there wins back. */
@RunWith(RobolectricTestRunner.class)
public class cTest {
	@Test
	public void keepsPreferencesInStepWithExternalCopy() {
		// Storage is mounted so that the external copy can be written and read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();

		c prefs = new c(context, "utdid", "ids", false, false);
		prefs.a("id", "first");
		// The commit must succeed before the external copy is checked.
		assertTrue(prefs.c());

		File dir = new File(Environment.getExternalStorageDirectory(), "utdid");
		b copy = new d(dir.getAbsolutePath()).a("ids", Context.MODE_PRIVATE);
		assertEquals("first", copy.a("id", ""));

		// another app writes the external copy later than our last commit
		long later = context.getSharedPreferences("ids", Context.MODE_PRIVATE).getLong("t", 0) + 1000;
		// "t" decides which copy is newer: 1000 ms past the local value puts the external one
		// ahead.
		assertTrue(copy.c().a("id", "second").a("t", later).b());

		// Reopening takes the newer external copy and writes it back into local preferences.
		c reopened = new c(context, "utdid", "ids", false, false);
		assertEquals("second", reopened.b("id"));
		assertEquals("second", context.getSharedPreferences("ids", Context.MODE_PRIVATE).getString("id", null));
	}
}
