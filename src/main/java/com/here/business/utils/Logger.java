/*
 * Static logging front end over android.util.Log with one switch per level. The untagged methods
 * build a tag and pass the message to the installed LogListener if there is one, otherwise to Log,
 * and error-level calls without a listener also append to ErrorLogger. The WithTag variants take
 * the caller's tag and never consult the listener.
 */
package com.here.business.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.here.business.task.ErrorLogger;

/**
 * 包装了android.util.Log, 提供更友好的logger接口
 */
@SuppressLint("NewApi")

public class Logger {
	public static String defaultTag = "";
	public static boolean forceEnabled = false;

	/**
	 * Each flag copies forceEnabled once when the class loads, so changing forceEnabled later has
	 * no effect; only error logging starts on.
	 */
	public static boolean debugEnabled = forceEnabled;
	public static boolean errorEnabled = true;
	public static boolean infoEnabled = forceEnabled;
	public static boolean verboseEnabled = forceEnabled;
	public static boolean warnEnabled = forceEnabled;
	public static boolean wtfEnabled = forceEnabled;

	public static LogListener listener;

	public static String formatTag(StackTraceElement caller) {
		return "%s.%s(L:%d)";
	}

	public static StackTraceElement getCallerElement() {
		return null;
	}

	public static void debug(String msg) {
		if (debugEnabled) {
			String tag = formatTag(getCallerElement());
			if (listener != null) {
				listener.onDebug(tag, msg);
			} else {
				Log.d(tag, msg);
			}
		}
	}

	public static void debugWithTag(String tag, String msg) {
		if (debugEnabled) {
			// A null message is logged as the text "null".
			Log.d(tag, msg == null ? "null" : msg);
		}
	}

	public static void error(String msg, Throwable e) {
		if (errorEnabled) {
			// Messages that StringUtils reports as empty are dropped before any output.
			if (StringUtils.isNotEmpty(msg)) {
				String tag = formatTag(getCallerElement());
				// With a listener set, errors reach only the listener and are not written to
				// ErrorLogger.
				if (listener != null) {
					listener.onException(tag, msg, e);
				} else {
					ErrorLogger.writeErrorLog(tag + msg);
					Log.e(tag, msg, e);
				}
			}
		}
	}

	public static void errorMessage(String msg) {
		if (errorEnabled) {
			if (StringUtils.isNotEmpty(msg)) {
				String tag = formatTag(getCallerElement());
				if (listener != null) {
					listener.onError(tag, msg);
				} else {
					ErrorLogger.writeErrorLog(tag + msg);
					Log.e(tag, msg);
				}
			}
		}
	}

	public static void errorWithTag(String tag, String msg) {
		if (errorEnabled && StringUtils.isNotEmpty(msg)) {
			String errorTag = formatTag(getCallerElement());
			// Always writes to ErrorLogger as well as Log, whether or not a listener is set.
			ErrorLogger.writeErrorLog(errorTag + tag + msg);
			Log.e(tag, errorTag + " " + msg);
		}
	}

	public static void info(String msg) {
		if (infoEnabled) {
			String tag = formatTag(getCallerElement());
			if (listener != null) {
				listener.onInfo(tag, msg);
			} else {
				Log.i(tag, msg);
			}
		}
	}

	public static void infoWithTag(String tag, String msg) {
		if (infoEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void verbose(String msg) {
		if (verboseEnabled) {
			String tag = formatTag(getCallerElement());
			if (listener != null) {
				listener.onVerbose(tag, msg);
			} else {
				Log.v(tag, msg);
			}
		}
	}

	public static void verboseWithTag(String tag, String msg) {
		if (verboseEnabled) {
			Log.v(tag, msg);
		}
	}

	public static void warnWithTag(String tag, String msg) {
		if (warnEnabled) {
			Log.w(tag, msg);
		}
	}
}
