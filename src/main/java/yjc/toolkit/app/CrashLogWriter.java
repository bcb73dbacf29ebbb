package yjc.toolkit.app;

/**
 * Writes the crash log of one uncaught exception off the crashing thread.
 */
final class CrashLogWriter implements Runnable {
	private final ProgramCrashExceptionHandler handler;
	private final Throwable ex;

	CrashLogWriter(ProgramCrashExceptionHandler handler, Throwable ex) {
		this.handler = handler;
		this.ex = ex;
	}

	@Override
	public void run() {
		// The throwable is held until run, so the log is written on the thread that runs this.
		handler.saveCrashLog(ex);
	}
}
