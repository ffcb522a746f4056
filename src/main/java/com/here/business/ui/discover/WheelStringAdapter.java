/*
 * Feeds a wheel view plain string rows. Each row uses the wheel_item layout with its add and minus
 * buttons hidden and takes its text from the current list. setItems replaces the list and tells
 * the wheel to refresh.
 */
package com.here.business.ui.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.widget.wheel.adapters.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

class WheelStringAdapter extends WheelTextAdapter {

final DateDialog dialog;

/**
 * Starts empty, so the wheel has zero items until setItems is called.
 */
private List<String> items = new ArrayList<String>();

protected WheelStringAdapter(DateDialog dialog, Context context) {
	super(context, R.layout.wheel_item, 0);
	this.dialog = dialog;
}

@Override
public int getItemsCount() {
	return items.size();
}

@Override
public View getItem(int index, View cachedView, ViewGroup parent) {
	// The superclass supplies or reuses the row view, and the text is then set here directly on
	// R.id.text.
	View view = super.getItem(index, cachedView, parent);
	TextView textView = (TextView) view.findViewById(R.id.text);
	view.findViewById(R.id.wheel_btn_add).setVisibility(View.GONE);
	view.findViewById(R.id.wheel_btn_minus).setVisibility(View.GONE);
	textView.setText(items.get(index));
	return view;
}

@Override
protected CharSequence getItemText(int index) {
	return items.get(index);
}

public void setItems(List<String> items) {
	this.items = items;
	notifyDataChangedEvent();
}

}
