package yjc.toolkit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An uncaught exception is written to the crash log through CrashLogWriter; a null one goes on to the previous handler. */
@RunWith(RobolectricTestRunner.class)
public class ProgramCrashExceptionHandlerTest {

	@Test
	public void writesCrashLogAndPassesTheRestOn() throws Exception {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				passedOn.add(ex);
			}
		});
		try {
			ProgramCrashExceptionHandler handler = new ProgramCrashExceptionHandler(RuntimeEnvironment.getApplication());
			assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			File[] logs = new File(Environment.getExternalStorageDirectory(), "error").listFiles();
			assertEquals(1, logs.length);
			assertTrue(logs[0].getName().matches("crash\\d{14}\\.log"));
			assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
			assertEquals("系统奔溃了...", ShadowToast.getTextOfLatestToast());
			assertTrue(passedOn.isEmpty());

			handler.uncaughtException(Thread.currentThread(), null);
			assertEquals(1, passedOn.size());
			assertNull(passedOn.get(0));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
