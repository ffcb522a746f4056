/*
 * Base holder with the view fields shared by the Item*Holder classes, which add their own
 * row-specific views.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseViewHolder {
	public TextView caption;
	public ImageView leftIcon;
	public ImageView rightIcon;
	public ImageView thumbnail;
	public LinearLayout footer;
	public ImageView arrowIcon;
}
