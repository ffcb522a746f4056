/*
 * Fixes DateSlider's wheels to year, month and day of month, left to right in that order.
 */
package com.here.business.widget.datepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * The DateSlider for a day: year, month and day wheels.
 */
public class DefaultDateSlider extends DateSlider {

	public DefaultDateSlider(Context context, OnDateSetListener listener, Calendar initial) {
		super(context, listener, initial, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH);
	}
}
