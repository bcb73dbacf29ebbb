package yjc.toolkit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

			// a thread without a Looper can't show the toast, and still leaves its log
			Thread worker = new Thread(() -> { throw new IllegalStateException("worker"); });
			worker.start();
			worker.join();
			assertLogged("IllegalStateException: worker");

			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			assertLogged("IllegalStateException: boom");
			assertEquals("系统奔溃了...", ShadowToast.getTextOfLatestToast());
			assertTrue(passedOn.isEmpty());

			handler.uncaughtException(Thread.currentThread(), null);
			assertEquals(1, passedOn.size());
			assertNull(passedOn.get(0));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}

	private static void assertLogged(String trace) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		do {
			File[] logs = new File(Environment.getExternalStorageDirectory(), "error").listFiles();
			for (File log : logs == null ? new File[0] : logs) {
				if (log.getName().matches("crash\\d{14}\\.log")
						&& new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(trace)) return;
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		fail("no crash log with " + trace);
	}
}
