/*
 * Checks that building a ProgramCrashExceptionHandler makes it the process-wide default
 * uncaught-exception handler. Crashes from a worker thread and from the test thread each leave a
 * crash log in external storage's error folder, and the test thread's crash also shows a toast. A
 * recording handler is installed first, so it is what the new handler passes exceptions on to. The
 * original default is restored in finally so later tests keep their own.
 */
package yjc.toolkit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static com.lorvero.hm.AppTestBase.await;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An uncaught exception is written to the crash log through CrashLogWriter, then goes on to the previous handler; a null one goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class ProgramCrashExceptionHandlerTest {

	@Test
	public void writesCrashLogAndPassesTheRestOn() throws Exception {
		// Saved so the finally block can put the JVM-wide default back; otherwise the recorder
		// would stay installed for later tests in the same process.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// Installed before the handler under test is built, so this recorder becomes the handler
		// it passes on to; passedOn keeps the exceptions in arrival order.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				passedOn.add(ex);
			}
		});
		try {
			ProgramCrashExceptionHandler handler = new ProgramCrashExceptionHandler(RuntimeEnvironment.getApplication());
			// The constructor registers the handler as the default itself, so no separate install
			// call is needed.
			assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

			// a thread without a Looper can't show the toast, and still leaves its log
			Thread worker = new Thread(() -> { throw new IllegalStateException("worker"); });
			worker.start();
			// join waits until the worker has died through the default handler; the file may still
			// be written later, so await polls for it instead of checking once.
			worker.join();
			await(() -> logged("IllegalStateException: worker"));

			// Called directly on the test thread, which is Robolectric's main thread with a
			// Looper, so here the toast can be shown.
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			await(() -> logged("IllegalStateException: boom"));
			assertEquals("系统奔溃了...", ShadowToast.getTextOfLatestToast());
			// Index 0 holds boom, and the size is 2 after the null call, so the worker's crash was
			// logged without reaching the recorder.
			assertEquals("boom", passedOn.get(0).getMessage());

			// A null throwable is still handed on unchanged, as the next two assertions show.
			handler.uncaughtException(Thread.currentThread(), null);
			assertEquals(2, passedOn.size());
			assertNull(passedOn.get(1));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}

	/** Whether a crash log under error/ holds the trace. */
	private static boolean logged(String trace) {
		// listFiles gives null while the folder doesn't exist yet; that counts as no logs, so
		// await keeps polling instead of failing.
		File[] logs = new File(Environment.getExternalStorageDirectory(), "error").listFiles();
		for (File log : logs == null ? new File[0] : logs) {
			try {
				// Only files named crash, then exactly 14 digits, then .log count; each is read
				// whole as UTF-8 and searched for the exception's text.
				if (log.getName().matches("crash\\d{14}\\.log")
						&& new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(trace)) return true;
			} catch (IOException e) {
				// A read error fails the test at once rather than passing as not logged.
				throw new AssertionError(e);
			}
		}
		return false;
	}
}
