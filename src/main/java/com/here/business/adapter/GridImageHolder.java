/*
 * Caches a grid cell's single photo view in its row tag.
 */
package com.here.business.adapter;

import android.widget.ImageView;

class GridImageHolder {
	public ImageView photo;
}
