/*
 * Adds title and subtitle texts inside a container layout to the base holder's fields.
 */
package com.here.business.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemTwoTextHolder extends BaseViewHolder {
	public TextView title, subtitle;
	public RelativeLayout container;
}
