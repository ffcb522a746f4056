/*
 * Adds a container layout and a title text for a header row to the base holder.
 */
package com.here.business.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemHeaderHolder extends BaseViewHolder {
	public RelativeLayout container;
	public TextView title;
}
