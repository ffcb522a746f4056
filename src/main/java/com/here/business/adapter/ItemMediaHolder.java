/*
 * Adds a container, thumbnail, play, avatar and badge images, and a second caption, to the base
 * holder.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemMediaHolder extends BaseViewHolder {
	public RelativeLayout container;
	public ImageView thumb, play, avatar, badge;
	public TextView caption2;
}
