/*
 * Holds a title and a subtitle TextView for one row.
 */
package com.here.business.adapter;

import android.widget.TextView;

class TitleHolder {
    public TextView subtitleView;
    public TextView titleView;
}
