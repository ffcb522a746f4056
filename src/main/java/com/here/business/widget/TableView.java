/*
 * Titled block that shows a group's statistic children in a grid. A toggle expands the grid past
 * its first items, and clicking an item posts the chosen child over EventBus. Views are looked up
 * in onFinishInflate, so setData works only on an inflated instance; setData refills the list
 * handed to the adapter and then notifies the adapter.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.GroupInfo;
import com.here.business.wrapper.DialogEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TableView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	GroupInfo.GroupInfoStatics info;
	private TextView titleView;
	private List<GroupInfo.GroupInfoStaticsChild> childItems;
	private TableAdapter2 adapter;
	private GridViewFillHeight gridView;
	private ImageView expandIcon;
	private View expandToggle;
	private TextView countView;

	public TableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TableView(Context context) {
		super(context);
	}

	private void initViews(Context context) {
		expandToggle = findViewById(R.id.expand_toggle);
		expandIcon = (ImageView) findViewById(R.id.expand_icon);
		if (expandToggle != null)
			expandToggle.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.table_title);
		countView = (TextView) findViewById(R.id.table_number);
		childItems = new ArrayList<GroupInfo.GroupInfoStaticsChild>();
		gridView = (GridViewFillHeight) findViewById(R.id.table_interest);
		gridView.setOnItemClickListener(this);
		// The adapter receives the childItems list that setData later clears and refills, along
		// with the value 4.
		adapter = new TableAdapter2(this, context, childItems, 4);
		if (gridView != null)
			gridView.setAdapter(adapter);
	}

	public void setData(GroupInfo.GroupInfoStatics item) {
		info = item;
		childItems.clear();
		titleView.setText(item.title);
		if (item.child != null) {
			// A null child list leaves the count label unchanged while the grid is emptied.
			countView.setText("" + item.child.size());
			childItems.addAll(item.child);
		}
		// The expand toggle appears only when there are more than 4 children.
		if (childItems.size() > 4)
			expandToggle.setVisibility(View.VISIBLE);
		else
			expandToggle.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expand_toggle:
			// Flips the adapter's show-all flag, then shows the up arrow when everything is
			// visible and the down arrow otherwise.
			adapter.setShowAll(!adapter.isShowAll());
			expandIcon.setImageResource(adapter.isShowAll() ? R.drawable.detail_up : R.drawable.detail_down);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews(getContext());
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long index) {
		// Ignores positions outside the current list, and ignores any click made before setData
		// has run.
		if (position < 0 || position >= childItems.size() || info == null)
			return;
		// Posts the block's title, its type and the clicked child's name to whatever subscriber
		// handles DialogEvent.
		EventBus.getDefault().post(new DialogEvent(info.title, info.type, childItems.get(position).name));
	}
}
