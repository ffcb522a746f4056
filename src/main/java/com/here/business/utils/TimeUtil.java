/*
 * Turns a time string into display text. A time within the last 24 hours gets a relative phrase
 * from DateUtils.formatDisplayTime, and an older one gets a date from DateUtils.formatTime. The
 * other methods are thin wrappers over getFriendlyTime or over a one-off SimpleDateFormat.
 */
package com.here.business.utils;

import java.text.SimpleDateFormat;

/** Friendly times of feed items and lists (see DateUtils for the units). */
public class TimeUtil {

	public static SimpleDateFormat dateFormatDeadline = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/** 刚刚, N分钟前 ... within a day; then the date, with the time of day when withTime. */
	public static String getFriendlyTime(String time, boolean withTime) {
		long millis = DateUtils.toMillis(time);
		// 24 * 3600 * 1000L is 86,400,000 ms, and the L keeps the product a long; a time 2 hours
		// old gives 7,200,000 and takes the relative branch.
		if (System.currentTimeMillis() - millis < 24 * 3600 * 1000L) {
			return DateUtils.formatDisplayTime(millis);
		}
		return DateUtils.formatTime(String.valueOf(millis), withTime);
	}

	/** The same for a time in ticks (milliseconds x 10). */
	public static String getFriendlyTimeDe10(String ticks, boolean withTime) {
		return getFriendlyTime(ticks, withTime);
	}

	public static String format13count(String pattern, long millis) {
		// A new formatter is built on each call, so each call can use a different pattern.
		return new SimpleDateFormat(pattern).format(new java.util.Date(millis));
	}

	public static String getDynamicTime(String time) {
		return getFriendlyTime(time, true);
	}
}
