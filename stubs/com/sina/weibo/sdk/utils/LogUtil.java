/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.utils.LogUtil): its log helper, on
 * android.util.Log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
