/*
 * Formats times for chat bubbles, lists and dates. Each String or relative formatter first
 * normalises its input through toMillis, so callers can pass any of the three units. Every call
 * builds its own SimpleDateFormat or Calendar in the default time zone and locale, so nothing is
 * shared between threads. Relative texts compare against System.currentTimeMillis at the moment of
 * the call.
 */
package com.here.business.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date texts. Times reach here in three units: server seconds (10 digits), milliseconds (13) and
 * chat ticks (milliseconds x 10, 14 digits); toMillis tells them apart by size.
 */
public class DateUtils {

	static long toMillis(long time) {
		// Below 1e11 is taken as seconds, below 1e13 as milliseconds, and anything larger as
		// ticks. 1700000000 gives 1700000000000, 1700000000000 stays as it is, and 17000000000000
		// becomes 1700000000000. Running it again on milliseconds changes nothing, which is why
		// values below may pass through it twice.
		return time < 100000000000L ? time * 1000 : time < 10000000000000L ? time : time / 10;
	}

	static long toMillis(String time) {
		try {
			// Parsing as a double accepts texts such as "1.7E9" and truncates them to whole units.
			// Null, empty or non-numeric text gives 0, which formats as the epoch.
			return toMillis((long) Double.parseDouble(time.trim()));
		} catch (Exception e) {
			return 0;
		}
	}

	public static String format(SimpleDateFormat format, Date date) {
		return format.format(date);
	}

	public static String format(SimpleDateFormat format, Long millis) {
		// A null millis throws NullPointerException when it is unboxed.
		return format.format(new Date(millis));
	}

	/** "HH:mm" */
	public static String formatTime(Long millis) {
		// Takes milliseconds only; unlike the String overloads, it does not go through toMillis.
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	/** "yyyy-MM-dd", with " HH:mm" when withTime. */
	public static String formatTime(String time, boolean withTime) {
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(new Date(toMillis(time)));
	}

	public static String formatDate(String time, boolean withTime) {
		return formatTime(time, withTime);
	}

	/** Time of day of an end time on the same day as its start. */
	public static String formatDate(long millis) {
		return formatTime(millis);
	}

	/** Chat hint: "HH:mm" today, "MM.dd HH:mm" this year, else "yyyy.MM.dd HH:mm". */
	public static String formatChatTime(String ticks) {
		long millis = toMillis(ticks);
		// Today is tested first, then the same calendar year, so a time late on the last day of a
		// year, seen just after midnight, shows the full year.
		String pattern = isSameDay(millis, System.currentTimeMillis()) ? "HH:mm"
				: getYear(new Date(millis)) == getYear(new Date()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm";
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** 刚刚, N分钟前, N小时前 within a day; then the date. */
	public static String formatDisplayTime(long time) {
		long millis = toMillis(time);
		// Counts whole minutes, truncated: 59 s gives 0 and 刚刚, 90 min gives 1小时前, and 1439 min
		// gives 23小时前. A future time gives a negative count and also shows 刚刚.
		long minutes = (System.currentTimeMillis() - millis) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return new SimpleDateFormat(getYear(new Date(millis)) == getYear(new Date()) ? "MM-dd HH:mm"
				: "yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	public static String formatDisplayTime(String time) {
		return formatDisplayTime(toMillis(time));
	}

	/**
	 * Both sides go through toMillis, so units can be mixed. The day is compared as the year plus
	 * the day of the year, in the default time zone.
	 */
	public static boolean isSameDay(long time1, long time2) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(toMillis(time1));
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(toMillis(time2));
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private static int field(Date date, int field) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(field);
	}

	public static int getYear(Date date) {
		return field(date, Calendar.YEAR);
	}

	/** 1 to 12. */
	public static int getMonth(Date date) {
		// Calendar months start at 0, hence the + 1.
		return field(date, Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		return field(date, Calendar.DAY_OF_MONTH);
	}

	/** Days of month 1 to 12 of year. */
	public static int getDaysInMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear resets the hour and other fields taken from now, so only the year and month decide
		// the result: month 2 gives 29 in a leap year and 28 otherwise.
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
