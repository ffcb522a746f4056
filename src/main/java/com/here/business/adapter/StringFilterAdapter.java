/*
 * Shows a filterable list of strings in a single-select row layout with the row's buttons hidden.
 * items holds what is on screen, originalItems holds the full list copied at construction, and
 * searchKeys holds optional match texts aligned by index with originalItems. StringFilter reads
 * the last two lists and replaces items.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.here.business.R;

import java.util.ArrayList;
import java.util.List;

public class StringFilterAdapter extends BaseAdapter implements Filterable{
	private Context context;
	private LayoutInflater inflater;
	ArrayList<String> items = new ArrayList<String>();
	ArrayList<String> originalItems =new ArrayList<String>();
	ArrayList<String> searchKeys=new ArrayList<String>();
	
	public StringFilterAdapter(Context context, List<String> strings) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		items.addAll(strings);
		originalItems.addAll(strings);
	}

	public String getString(int position) {
		return items.get(position);
	}
	
	/**
	 * Keys must line up by index with originalItems; items beyond the end of the key list are
	 * matched only by their own text.
	 */
	public void setSearchKeys(ArrayList<String> items){
		this.searchKeys=items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Filter getFilter() {
		return new StringFilter(this);
	}

	@Override
	public Object getItem(int arg0) {
		return getString(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.single_select_item_positive_negative_button, null);
		}
		
		TextView textView=(TextView) convertView.findViewById(R.id.title);
		convertView.findViewById(R.id.buttonNegative).setVisibility(View.GONE);
		convertView.findViewById(R.id.buttonPositive).setVisibility(View.GONE);
		// The row layout is reused, so the title's color, size, gravity, padding and height are
		// set again on every bind; the padding and the height of 84 are in pixels, while
		// setTextSize(15) is in sp.
		textView.setTextColor(context.getResources().getColor(R.color.default_text_color));
		textView.setTextSize(15);
		textView.setText(items.get(position));
		textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textView.setPadding(15,0,0,0);
		
		ViewGroup.LayoutParams params = textView.getLayoutParams();
		params.height=84;
		textView.setLayoutParams(params);
		
		return convertView;
	}
}
