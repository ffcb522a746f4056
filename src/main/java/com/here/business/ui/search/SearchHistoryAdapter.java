/*
 * Lists the search-history keywords held by the activity. It shows at most 2 until expand() is
 * called and at most 30 after that. Each row's delete icon carries its position as a tag and sends
 * clicks to the activity.
 */
package com.here.business.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;

class SearchHistoryAdapter extends BaseAdapter {
	private boolean expanded = false;
	
	final SearchHistoryActivity activity;
	
	SearchHistoryAdapter(SearchHistoryActivity activity){
		this.activity=activity;
	}

	public void expand() {
		expanded = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (expanded) {
			// With 45 saved keywords the list shows 2 rows collapsed and 30 expanded; with 1
			// keyword it shows 1 row either way.
			count = Math.min(this.activity.historyKeywords.size(), 30);
		} else {
			count = Math.min(this.activity.historyKeywords.size(), 2);
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		return this.activity.historyKeywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = convertView == null ? LayoutInflater.from(this.activity).inflate(
				R.layout.item_activity_historysearch, null) : convertView;
		TextView tv = (TextView)convertView.findViewById(R.id.common_historysearch_item_textview);
		tv.setSingleLine(true);
		ImageView iv = (ImageView)convertView.findViewById(R.id.common_historysearch_item_delete_imageview);
		// The tag lets the activity's shared click handler tell which row's delete icon was
		// tapped. It is set again on every bind because recycled rows change position.
		iv.setTag(position);
		tv.setText(this.activity.historyKeywords.get(position));
		iv.setOnClickListener(this.activity);
		return convertView;
	}
}
