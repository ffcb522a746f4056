/*
 * Converts a Gregorian day into an ICU ChineseCalendar once, in the constructor, then formats its
 * month and day in Chinese numerals, with 闰 in front for a leap month.
 */
package com.here.business.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/** The Chinese lunar date of a day, such as 正月初一 or 闰四月十五. */
public class LunarCalendar {

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	private final ChineseCalendar lunar = new ChineseCalendar();

	public LunarCalendar(Calendar day) {
		lunar.setTimeInMillis(day.getTimeInMillis());
	}

	public String getLunarDate() {
		// ChineseCalendar months are 0-based, matching MONTHS, where index 0 is 正.
		int month = lunar.get(ChineseCalendar.MONTH);
		int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		// Days 10, 20 and 30 are special-cased. Other days take a tens prefix and a unit digit: 15
		// gives 十五, 21 gives 廿一 and 3 gives 初三.
		String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : TENS[day / 10] + DIGITS[day % 10];
		return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[month] + "月" + dayText;
	}
}
