/*
 * Adds image, icon and text views, plus the row's location coordinates and address, kept alongside
 * its views.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemLocationHolder extends BaseViewHolder {
	public ImageView image, icon;
	public TextView text;

	// values
	public double[] location = null;
	public String address = "";
}
