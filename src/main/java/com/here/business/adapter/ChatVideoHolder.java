/*
 * Caches one video row's views: root layout, photo, thumbnail and play icon, and title, content
 * and time texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatVideoHolder {
    public TextView titleText;
    public TextView timeText;
    public ImageView photoView;
    public ImageView playIcon;
    public ImageView thumbView;
    public TextView contentText;
    public LinearLayout rootLayout;
}
