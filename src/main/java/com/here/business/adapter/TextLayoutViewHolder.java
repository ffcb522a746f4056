/*
 * Holds a row's TextView plus the views on its left and right.
 */
package com.here.business.adapter;

import android.view.View;
import android.widget.TextView;

public class TextLayoutViewHolder {
    public TextView textView;
    public View rightView;
    public View leftView;
}
