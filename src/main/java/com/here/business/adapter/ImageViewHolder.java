/*
 * Keeps one grid cell's image view and the position it was built for, which ImageGridAdapter
 * checks before reusing the cell.
 */
package com.here.business.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView imageView;
	int position;

	final ImageGridAdapter adapter;

	ImageViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
