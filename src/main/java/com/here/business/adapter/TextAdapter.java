/*
 * Binds each string of the list to a text row, using the inflater and mList that the adapter gets
 * from ModeBaseAdapter.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.business.R;

import java.util.List;

/**
 * Plain lines of text, one per row (the comments under a feed item).
 */
public class TextAdapter extends ModeBaseAdapter<String> {

	public TextAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View loadView(int position, View convertView, ViewGroup parent) {
		// Only a missing convertView is inflated; a recycled one is written over with this row's
		// text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_text_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(mList.get(position));
		return convertView;
	}
}
