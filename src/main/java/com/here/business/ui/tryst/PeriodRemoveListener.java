/*
 * Deletes the Period stored as the clicked view's tag from the activity's period adapter and
 * redraws the list.
 */
package com.here.business.ui.tryst;

import android.view.View;

class PeriodRemoveListener
    implements android.view.View.OnClickListener
{

    PeriodRemoveListener(PeriodAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        TrystCalendarActivity.Period period = (TrystCalendarActivity.Period)v.getTag();
        // Removal goes through the activity's periodAdapter rather than the stored adapter, and
        // nothing happens when the tag or that adapter is null.
        if(period != null && adapter.activity.periodAdapter != null)
        {
            adapter.activity.periodAdapter.removePeriod(period);
            adapter.activity.periodAdapter.notifyDataSetChanged();
        }
    }

    final PeriodAdapter adapter;
}
