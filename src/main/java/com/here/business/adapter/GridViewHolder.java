/*
 * Holds the icon view of one emoticon grid cell, kept as the cell's view tag.
 */
package com.here.business.adapter;

import android.widget.ImageView;

class GridViewHolder {
	public ImageView icon;

	GridViewHolder(GridAdapter gridAdapter) {
		adapter = gridAdapter;
	}

	final GridAdapter adapter;
}
