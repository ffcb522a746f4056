/*
 * Holds the single TextView of a plain text row.
 */
package com.here.business.adapter;

import android.widget.TextView;

public class TextViewHolder {
    public TextView textView;
}
