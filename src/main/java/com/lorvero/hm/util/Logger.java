/*
 * Static wrapper over android.util.Log that is off by default. Every level method forwards to log.
 * log writes only when enabled is set and the priority is at least minLevel. Output goes under the
 * tag wrapped in === markers as title, an arrow and content. The exception message and stack trace
 * are appended when a throwable is given.
 */
package com.lorvero.hm.util;

import android.util.Log;

/**
 * 封装android终端使用的日志输出功能。
 * 
 */
public class Logger {
	/**
	 * Positional format: a newline, the exception message, another newline, then the stack trace.
	 */
	private static final String stackFormat = "\n%1$s\n%2$s";
	/**
	 * Android priorities rise from VERBOSE to ERROR, so setting this to Log.WARN drops verbose,
	 * debug and info output.
	 */
	private static int minLevel = Log.VERBOSE;
	private static boolean enabled = false;
	private static String tag = "Sample.Dev.toolkit.Debug";

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setMinLevel(int level) {
		minLevel = level;
	}

	public static void setTag(String value) {
		tag = value;
	}

	public static void verbose(String title, String content) {
		log(Log.VERBOSE, null, title, content);
	}

	public static void verbose(String title, String content, Throwable e) {
		log(Log.VERBOSE, e, title, content);
	}

	public static void debug(String title, String content) {
		log(Log.DEBUG, null, title, content);
	}

	public static void debug(String title, String content, Throwable e) {
		log(Log.DEBUG, e, title, content);
	}

	public static void info(String title, String content) {
		log(Log.INFO, null, title, content);
	}

	public static void info(String title, String content, Throwable e) {
		log(Log.INFO, e, title, content);
	}

	public static void warn(String title, String content) {
		log(Log.WARN, null, title, content);
	}

	public static void warn(String title, String content, Throwable e) {
		log(Log.WARN, e, title, content);
	}

	public static void error(String title, String content) {
		log(Log.ERROR, null, title, content);
	}

	public static void error(String title, String content, Throwable e) {
		log(Log.ERROR, e, title, content);
	}

	public static void println(int priority, String title, String content) {
		log(priority, null, title, content);
	}

	public static void log(int priority, Throwable e, String title, String content) {
		// With no throwable, title "A" and content "B" print as "A +++++++>>>>> B".
		if (enabled && priority >= minLevel) {
			String s = "";
			if (e != null) {
				s = (String.format(stackFormat, e.getMessage(), Log.getStackTraceString(e)));
			}
			Log.println(priority, ("===" + tag + "==="), (title + " +++++++>>>>> " + content + s));
		}
	}
}
