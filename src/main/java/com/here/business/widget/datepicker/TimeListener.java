/*
 * Receives a time value; ContainerTimeListener treats it as epoch milliseconds.
 */
package com.here.business.widget.datepicker;

public interface TimeListener {

	void onTimeChanged(long time);
}
