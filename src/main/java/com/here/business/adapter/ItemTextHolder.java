/*
 * Adds one text view to the base holder's shared caption, icon and footer fields.
 */
package com.here.business.adapter;

import android.widget.TextView;

public class ItemTextHolder extends BaseViewHolder {
	public TextView text;
}
