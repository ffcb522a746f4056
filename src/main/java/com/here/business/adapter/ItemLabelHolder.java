/*
 * Adds a single label text view to the base holder's shared view fields.
 */
package com.here.business.adapter;

import android.widget.TextView;

public class ItemLabelHolder extends BaseViewHolder {
	public TextView label;
}
