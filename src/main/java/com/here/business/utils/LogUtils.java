/*
 * Each method forwards straight to one Logger call with no filtering of its own, so levels and
 * output are decided in Logger.
 */
package com.here.business.utils;

/**
 * Short names for Logger: d, i, v, w go to the tagged Logger calls, e to its error calls (which
 * also write the error log).
 */
public class LogUtils extends Logger {

	public static void d(String msg) {
		Logger.debug(msg);
	}

	public static void d(String tag, String msg) {
		Logger.debugWithTag(tag, msg);
	}

	public static void i(String tag, String msg) {
		Logger.infoWithTag(tag, msg);
	}

	public static void v(String tag, String msg) {
		Logger.verboseWithTag(tag, msg);
	}

	public static void w(String tag, String msg) {
		Logger.warnWithTag(tag, msg);
	}

	public static void e(String msg) {
		Logger.errorMessage(msg);
	}

	public static void e(String tag, String msg) {
		Logger.errorWithTag(tag, msg);
	}

	public static void e(String tag, Throwable e) {
		// The text is the tag, a colon and the throwable's message, which reads null when it has
		// none; the throwable itself is passed along too.
		Logger.error(tag + ": " + e.getMessage(), e);
	}
}
