/*
 * When scrolling stops, copies the hour wheel's selected index into the DateDialog calendar as
 * HOUR_OF_DAY; starting a scroll does nothing.
 */
package com.here.business.ui.discover;

import com.here.business.widget.wheel.WheelChangeListener;
import com.here.business.widget.wheel.WheelView;

import java.util.Calendar;

class HourWheelListener implements WheelChangeListener {

final DateDialog dialog;

HourWheelListener(DateDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onScrollingFinished(WheelView wheel) {
	// The index itself is used as the hour, so item 0 must stand for hour 0.
	dialog.calendar.set(Calendar.HOUR_OF_DAY, dialog.hourWheel.getCurrentItem());
}

@Override
public void onScrollingStarted(WheelView wheel) {

}

}
