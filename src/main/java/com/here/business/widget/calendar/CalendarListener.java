/*
 * Callback for the calendar grid: a day was selected, or the displayed month changed.
 */
package com.here.business.widget.calendar;

import com.here.business.widget.calendar.CalendarLayout.DayObj;

public interface CalendarListener {

	public void onDaySelected(DayObj day, int year, int month, int dayOfMonth);
	public void onMonthChanged(int year,int month);
}
