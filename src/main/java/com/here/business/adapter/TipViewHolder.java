/*
 * Caches a tip row's text view for reuse through the convertView tag.
 */
package com.here.business.adapter;

import android.widget.TextView;

/**
 * 提示行的ViewHolder
 *
 */
public class TipViewHolder {
    
    public TextView text;
}
