/*
 * Shows a list of statistics, each row a TableView filled from one GroupInfoStatics item. The
 * viewer's role, set through setMode, decides on every bind whether the row's table_interest view
 * is enabled. setMode triggers a redraw, so rows already on screen change too.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.here.business.R;
import com.here.business.bean.GroupInfo.GroupInfoStatics;
import com.here.business.widget.TableView;

import java.util.List;

/**
 * One tag table per statistic (age, constellation, sex, tags ...). A tap on a tag is posted by the
 * TableView as a DialogEvent. mode is the viewer's role in the group: only owner, manager and
 * member (0 to 2) can tap the tags; the default 0 leaves them tappable.
 */
public class TableAdapter extends BaseAdapter {
	private Context context;
	private List<GroupInfoStatics> list;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Values outside 0 to 2, such as -1 or 3, disable the tags on the next bind.
	 */
	private int mode = 0;

	public TableAdapter(Context context, List<GroupInfoStatics> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public TableAdapter(Context context, List<GroupInfoStatics> list, Activity activity) {
		this(context, list);
		this.activity = activity;
	}

	/**
	 * notifyDataSetChanged makes every visible row run getView again, which is where the new mode
	 * takes effect.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TableView tableView;
		// Checks the type rather than null, so only a convertView that is a TableView is reused;
		// anything else means a fresh inflate.
		if (convertView instanceof TableView) {
			tableView = (TableView) convertView;
		} else {
			tableView = (TableView) inflater.inflate(R.layout.item_tableview, parent, false);
		}
		tableView.setData(list.get(position));
		// Re-applied on every bind, after setData, so recycled rows follow the current mode.
		tableView.findViewById(R.id.table_interest).setEnabled(mode >= 0 && mode <= 2);
		return tableView;
	}
}
