/*
 * Caches a thumbnail cell's avatar and label views in the row tag.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AvatarLabelHolder {
	public TextView label;
	public ImageView avatar;
}
