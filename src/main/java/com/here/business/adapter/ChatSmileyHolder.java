/*
 * Caches one text row's views, with a SmiliesTextView for the content beside root and bubble
 * layouts, avatar, status icon and time.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.widget.SmiliesTextView;

public class ChatSmileyHolder {
    public LinearLayout rootLayout;
    public LinearLayout bubbleLayout;
    public ImageView avatarView;
    public TextView timeText;
    public ImageView statusIcon;
    public SmiliesTextView contentText;
}
