/*
 * Moves a DateDialog's calendar by whole days as its day wheel scrolls, measuring each scroll from
 * the item recorded when the scroll started.
 */
package com.here.business.ui.discover;

import com.here.business.widget.wheel.WheelChangeListener;
import com.here.business.widget.wheel.WheelView;

import java.util.Calendar;

class DayWheelListener implements WheelChangeListener {

final DateDialog dialog;

DayWheelListener(DateDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onScrollingFinished(WheelView wheel) {
	// E.g. a scroll from item 3 to item 5 gives +2 days, and offset then becomes 5 for the next
	// scroll.
	int n_day = dialog.dayWheel.getCurrentItem() - dialog.offset;
	dialog.offset = dialog.dayWheel.getCurrentItem();
	dialog.calendar.add(Calendar.DATE, n_day);
	dialog.populateDays();
}

@Override
public void onScrollingStarted(WheelView wheel) {
	dialog.offset = dialog.dayWheel.getCurrentItem();
}

}
