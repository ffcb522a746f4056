/*
 * Adds an icon with title, content and time texts to the base holder's fields.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemInfoHolder extends BaseViewHolder {
	public ImageView icon;
	public TextView title, content, time;
}
