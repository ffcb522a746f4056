/*
 * Adds an icon with title and subtitle texts to the base holder's shared views.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemImageHolder extends BaseViewHolder {
	public ImageView icon;
	public TextView title, subtitle;
}
