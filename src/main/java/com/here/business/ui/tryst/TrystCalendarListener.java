/*
 * Feeds the calendar's day selections into the activity's period list; month changes are ignored.
 */
package com.here.business.ui.tryst;

import com.here.business.widget.calendar.CalendarLayout;
import com.here.business.widget.calendar.CalendarListener;

class TrystCalendarListener
    implements CalendarListener
{

    TrystCalendarListener(TrystCalendarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDaySelected(CalendarLayout.DayObj day, int year, int month, int dayOfMonth)
    {
        // A null day leaves the current list showing; otherwise the adapter takes that day's own
        // periodlist, so deletions change the day's data, and periodAdapter must be non-null,
        // which holds only in mode 4097.
        if(day != null)
        {
            activity.periodAdapter.setPeriods(day.periodlist);
            activity.periodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMonthChanged(int year, int month)
    {
    }

    final TrystCalendarActivity activity;
}
