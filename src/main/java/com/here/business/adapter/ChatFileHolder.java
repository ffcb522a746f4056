/*
 * Caches the views of one file-message row: root layout, avatar, photo and play icon, and title,
 * subtitle, time, status and size texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatFileHolder {
    public TextView titleText;
    public TextView subtitleText;
    public ImageView photoView;
    public ImageView playIcon;
    public TextView timeText;
    public ImageView avatarView;
    public TextView statusText;
    public TextView sizeText;
    public LinearLayout rootLayout;
}
