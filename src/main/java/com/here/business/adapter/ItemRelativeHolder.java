/*
 * Adds a container layout, icon and arrow images, and a title text to the base holder's fields.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemRelativeHolder extends BaseViewHolder {
	public RelativeLayout container;
	public ImageView icon, arrow;
	public TextView title;
}
