package yjc.toolkit.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

import app.toolkit.util.DateUtils;
import app.toolkit.util.DialogUtils;

/**
 * Replaces the process-wide default handler on construction and keeps the previous one for
 * fallback.
 */
public class ProgramCrashExceptionHandler implements Thread.UncaughtExceptionHandler{
	private static final String CRASH_MESSAGE = "系统奔溃了...";
	private final Context context;
	private final Thread.UncaughtExceptionHandler defaultHandler;
	
	public ProgramCrashExceptionHandler(Context context){
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * Returns false only for null, so every real throwable gets a log written on a background
	 * thread, then the toast.
	 */
	private boolean handleCrash(Throwable ex){
		boolean retval;
		if(ex == null){
			retval = false;
		}else{
			new Thread(new CrashLogWriter(this,ex)).start();
			DialogUtils.showToast(context, CRASH_MESSAGE);
			retval = true;
		}
		return retval;
	}
	
	final void saveCrashLog(Throwable ex){
		// Logs go to an error folder on external storage, one file per second's timestamp, such as
		// crash20240101120000.log.
		String crashPath = String.format("%s/error",Environment.getExternalStorageDirectory());
		File folder = new File(crashPath);
		if(!folder.isDirectory()){
			folder.mkdirs();
		}
		File errorFile = new File(String.format("%s/crash%s.log",crashPath,DateUtils.formatDateWithPattern(new Date(),"yyyyMMddHHmmss")));
		try {
			// The stream is never closed; autoflush on PrintStream is what pushes the trace into
			// the file.
			FileOutputStream fos = new FileOutputStream(errorFile);
			PrintStream printWriter = new PrintStream(fos,true);
			ex.printStackTrace(printWriter);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// For a real throwable the thread first sleeps two seconds so the toast and log writer can
		// run, then the previous handler, if any, takes over.
		if(defaultHandler != null && !handleCrash(ex)){
			defaultHandler.uncaughtException(thread, ex);
		}else {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(defaultHandler != null){
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}
	
}
