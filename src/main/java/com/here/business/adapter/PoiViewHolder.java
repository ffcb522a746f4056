/*
 * Caches the three text views of a POI row, kept in the row's tag by PoiAdapter.
 */
package com.here.business.adapter;

import android.widget.TextView;

class PoiViewHolder {
	public TextView nameView;
	public TextView addressView;
	public TextView checkView;
	final PoiAdapter adapter;

	PoiViewHolder(PoiAdapter poiadapter) {
		adapter = poiadapter;
	}
}
