/*
 * Adds an icon and title, subtitle, time and count texts to the base holder's fields.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemDetailHolder extends BaseViewHolder {
	public ImageView icon;
	public TextView title, subtitle, time, count;
}
