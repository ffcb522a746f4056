/*
 * Backs the month grid with a list of DayObj and keeps the single selected day. CalendarLayout
 * supplies the list through setDays and reads cellWidth, days and listener from the owner. getView
 * recycles cells and delegates drawing to a DayViewHolder kept in each cell's tag.
 */
package com.here.business.widget.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.here.business.R;
import com.here.business.widget.calendar.CalendarLayout.DayObj;

import java.util.List;

public class DayAdapter extends BaseAdapter {

	final CalendarLayout owner;

	protected List<DayObj> items;

	private DayObj selectedDay = null;

	public DayAdapter(CalendarLayout owner) {
		super();
		this.owner = owner;
	}

	public DayObj getSelectedDay() {
		return selectedDay;
	}

	/**
	 * Returns null while no list is set; an out-of-range position throws from List.get.
	 */
	public DayObj getDay(int position) {
		return items == null ? null : items.get(position);
	}

	/**
	 * Prefers the owner's matching instance so the listener receives its periods; it does not
	 * redraw, so callers must notify the adapter themselves.
	 */
	public void select(DayObj day) {
		if(owner.days != null && owner.days.indexOf(day)>-1){
			day = owner.days.get(owner.days.indexOf(day));
		}
		selectedDay = day;
		if (owner.listener != null && day!=null) {
			owner.listener.onDaySelected(day,day.year, day.month, day.day);
		}
	}

	public void setDays(List<DayObj> list) {
		this.items = list;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDay(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		// New cells are square at the owner's cellWidth, so onFinishInflate must have set it
		// before the first layout.
		if (cellView == null) {
			cellView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.view_day_cell, null);
			cellView.setTag(new DayViewHolder(owner, cellView));
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					owner.cellWidth, owner.cellWidth);
			cellView.setLayoutParams(lp);
		}
		DayViewHolder holder = (DayViewHolder) cellView.getTag();
		if (holder != null) {
			holder.bind(getDay(position), position, this);
		}
		return cellView;
	}
}
