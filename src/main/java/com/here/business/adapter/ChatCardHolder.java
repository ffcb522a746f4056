/*
 * Caches the views of one card-style message row: root and bubble layouts, avatar, image and
 * thumbnail views, play and status icons, and title, content and time texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatCardHolder {
    public ImageView statusIcon;
    public TextView titleText;
    public LinearLayout rootLayout;
    public ImageView playIcon;
    public TextView timeText;
    public TextView contentText;
    public RelativeLayout bubbleLayout;
    public ImageView imageView;
    public ImageView avatarView;
    public ImageView thumbView;
}
