/*
 * Shows a day's time periods as deletable rows followed, when hasAddItem is set, by one trailing
 * add row. Positions below the period count map to periods and the last position maps to null,
 * which getItemViewType turns into view type 0 for the add row. Each delete button carries its
 * Period as a tag plus a PeriodRemoveListener that removes it and refreshes the list.
 */
package com.here.business.ui.tryst;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.here.business.R;

import java.util.ArrayList;

public class PeriodAdapter extends BaseAdapter
{

    public PeriodAdapter(TrystCalendarActivity activity)
    {
        hasAddItem = true;
        this.activity = activity;
    }

    public TrystCalendarActivity.Period getPeriod(int position)
    {
        if(!hasAddItem)
            return periods.get(position);
        // With the add row, three periods give a count of 4: positions 0 to 2 return periods and
        // position 3 returns null.
        return position < getCount() - 1 ? periods.get(position) : null;
    }

    public void removePeriod(TrystCalendarActivity.Period period)
    {
        // ArrayList.remove relies on equals, which Period does not override, so only that exact
        // instance is removed, and the list passed to setPeriods is changed in place.
        if(periods != null)
            periods.remove(period);
    }

    public void setPeriods(ArrayList<TrystCalendarActivity.Period> periods)
    {
        this.periods = periods;
    }

    @Override
    public int getCount()
    {
        // A null list is replaced by an empty one, so while the add row is on the count is never
        // below 1.
        if(periods == null)
            periods = new ArrayList<>();
        int count = periods.size();
        return !hasAddItem ? count : count + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return getPeriod(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return getPeriod(position) != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TrystCalendarActivity.Period period = getPeriod(position);
        // Two view types are declared, so a recycled view always matches the row's type and
        // inflation is needed only when none is supplied.
        if(convertView == null)
            if(getItemViewType(position) == 0)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tryst_period_add, null);
            else
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tryst_period_addedtime, null);
        if(getItemViewType(position) == 0)
        {
            View top_line = convertView.findViewById(R.id.layout_first);
            View below_line = convertView.findViewById(R.id.layout_second);
            // 8 is View.GONE and 0 is View.VISIBLE: the top line shows only when the add row is at
            // position 0, that is when there are no periods, and the bottom line shows otherwise.
            top_line.setVisibility(position != 0 ? 8 : 0);
            below_line.setVisibility(position != 0 ? 0 : 8);
        } else
        {
            TextView time = (TextView)convertView.findViewById(R.id.tv_time);
            View close = convertView.findViewById(R.id.btn_del);
            time.setText(period.getShowTimeString());
            close.setTag(period);
            close.setOnClickListener(new PeriodRemoveListener(this));
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    public ArrayList<TrystCalendarActivity.Period> periods;
    final TrystCalendarActivity activity;
    boolean hasAddItem;
}
