/*
 * Callback that receives the picked date and time as a Calendar.
 */
package com.here.business.widget.datepicker;

import java.util.Calendar;

public interface CalendarCallback {
	/**
	 *得到选择的时间结果
	 * @param calendar
	 */
	void onCalendarChanged(Calendar calendar);
}
