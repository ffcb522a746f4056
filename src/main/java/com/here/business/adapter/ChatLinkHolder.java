/*
 * Caches the views of one link-message row: root and bubble layouts, avatar, status and state
 * icons, and name and time texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatLinkHolder {
    public ImageView statusIcon;
    public LinearLayout rootLayout;
    public TextView nameText;
    public ImageView avatarView;
    public RelativeLayout bubbleLayout;
    public TextView timeText;
    public ImageView stateIcon;
}
