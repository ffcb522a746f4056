/*
 * Shows a list of map PoiItems with one marked by a check flag; selectedIndex is the only
 * selection state and is compared to each position while binding. A caller can set hasLocation to
 * false to prefix the first title with a hint string, and checkNoLocation moves the default
 * selection past a no-location placeholder at index 0.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.here.business.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter {
	public List<PoiItem> pois = new ArrayList<PoiItem>();
	private Context context;
	private LayoutInflater inflater;
	private int selectedIndex = 0;
	public boolean hasLocation = true;

	public PoiAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null instead of throwing for any index outside 0..size-1, so getSelectedPoi yields
	 * null on an empty list or after an out-of-range setSelectedIndex.
	 */
	public PoiItem getPoi(int position) {
		if (pois == null || position > pois.size() - 1 || position < 0) {
			return null;
		}
		return pois.get(position);
	}

	/**
	 * Example: pois [placeholder with id EXTRA_KEY_NO_LOCATION, A, B] gives selectedIndex 1, so
	 * getSelectedPoi returns A. It does not notify, so the check mark moves only on the next
	 * refresh.
	 */
	public void checkNoLocation() {
		selectedIndex = 0;
		if (getPoi(0) != null
				&& "EXTRA_KEY_NO_LOCATION"
						.equals(getPoi(0).getPoiId())) {
			selectedIndex = 1;
		}
	}

	public void addPois(List<PoiItem> items) {
		pois.addAll(items);
		notifyDataSetChanged();
	}

	public PoiItem getSelectedPoi() {
		return getPoi(selectedIndex);
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	/**
	 * Copies the items into the adapter's own list rather than keeping the caller's list.
	 */
	public void setPois(List<PoiItem> items) {
		pois.clear();
		pois.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pois != null ? pois.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getPoi(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if (convertView == null) {
			holder = new PoiViewHolder(this);
			convertView = inflater.inflate(R.layout.search_poi_list_item,
					parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.poi_name_text);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.poi_address_text);
			holder.checkView = (TextView) convertView
					.findViewById(R.id.poi_name_selected_flag);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		PoiItem item = pois.get(position);
		if (position == 0 && !hasLocation) {
			holder.nameView.setText(context.getString(R.string.title_maybe) + item.getTitle());
		} else {
			holder.nameView.setText(item.getTitle());
		}
		if (item.getSnippet() != null && item.getSnippet().trim().length() > 0) {
			holder.addressView.setText(item.getSnippet());
			holder.addressView.setVisibility(View.VISIBLE);
		} else {
			holder.addressView.setVisibility(View.GONE);
		}
		// INVISIBLE keeps the flag's space in the row, unlike the address, which collapses with
		// GONE when null or blank after trimming.
		if (selectedIndex == position) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
