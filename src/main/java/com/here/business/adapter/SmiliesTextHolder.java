/*
 * Adds a SmiliesTextView content view and its container layout to the base holder.
 */
package com.here.business.adapter;

import android.widget.LinearLayout;

import com.here.business.widget.SmiliesTextView;

public class SmiliesTextHolder extends BaseViewHolder {
	public SmiliesTextView content;
	public LinearLayout container;
}
