/*
 * Lists either education or work entries from the owning activity's schools or companys list,
 * chosen by a mode fixed at construction. Mode 0 shows schools, mode 1 shows companys and a
 * negative mode shows nothing. Each row uses one layout with a date range, a name and a detail
 * line.
 */
package com.here.business.ui.supercard.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.here.business.R;

import java.io.Serializable;

class ExperienceAdapter extends BaseAdapter
{

    public ExperienceAdapter(SuperPersonEditActivity activity, int mode)
    {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getCount()
    {
        // A negative mode, such as the field's default of -1, makes the list empty.
        if(mode < 0)
            return 0;
        // Any non-zero mode counts companys and zero counts schools.
        return mode != 0 ? activity.companys.size() : activity.schools.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mode != 0 ? ((Serializable) (activity.companys.get(position))) : ((Serializable) (activity.schools.get(position)));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A fresh row is inflated on every call and the recycled view parameter is not reused, so
        // no text from an earlier row can carry over.
        View convertView = LayoutInflater.from(activity.context).inflate(R.layout.supercard_edit_item_study, parent, false);
        TextView date = (TextView)convertView.findViewById(R.id.edit_show_work_time);
        TextView name = (TextView)convertView.findViewById(R.id.edit_show_work_scholl);
        TextView info = (TextView)convertView.findViewById(R.id.edit_show_work_class);
        if(mode == 0)
        {
            // The date reads as start, a spaced dash, then end; for example start 2010 and end
            // 2014 give "2010 - 2014".
            date.setText((new StringBuilder(String.valueOf(activity.schools.get(position).start))).append(" - ").append(activity.schools.get(position).end).toString());
            name.setText(activity.schools.get(position).school);
            info.setText(activity.schools.get(position).type);
        } else
        if(mode == 1)
        {
            date.setText((new StringBuilder(String.valueOf(activity.companys.get(position).start))).append(" - ").append(activity.companys.get(position).end).toString());
            name.setText(activity.companys.get(position).company);
            // Company rows put the company name and its intro into the same two text views that
            // school rows use for school and type.
            info.setText(activity.companys.get(position).intro);
        }
        return convertView;
    }

    final SuperPersonEditActivity activity;
    private int mode = -1;
}
