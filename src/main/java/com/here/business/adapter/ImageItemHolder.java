/*
 * Plain field bag with no logic; the inflating code assigns each reference once per row, and any
 * field it skips stays null when read.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of a sent image message row: the image with its overlay icons and size text.
 */
public class ImageItemHolder {
    public ImageView thumbnail;
    public ImageView avatarView;
    public LinearLayout bubbleLayout;
    public RelativeLayout bubbleContainer;
    public ImageView thumbView;
    public ImageView playIcon;
    public ImageView sizeIcon;
    public ImageView badgeIcon;
    public TextView timeText;
    public TextView sizeText;
}
