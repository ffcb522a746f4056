/*
 * When scrolling stops, copies the minute wheel's selected index into the DateDialog calendar as
 * MINUTE; starting a scroll does nothing.
 */
package com.here.business.ui.discover;

import com.here.business.widget.wheel.WheelChangeListener;
import com.here.business.widget.wheel.WheelView;

import java.util.Calendar;

class MinuteWheelListener implements WheelChangeListener {

final DateDialog dialog;

MinuteWheelListener(DateDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onScrollingFinished(WheelView wheel) {
	// The index itself is used as the minute, so item 0 must stand for minute 0.
	dialog.calendar.set(Calendar.MINUTE, dialog.minuteWheel.getCurrentItem());
}

@Override
public void onScrollingStarted(WheelView wheel) {

}

}
