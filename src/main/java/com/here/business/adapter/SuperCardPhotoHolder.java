/*
 * Caches the image and count-overlay views of one photo grid cell.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SuperCardPhotoHolder {
	public ImageView iv;
	public TextView tv;
}
