/*
 * Caches the views of one voice-message row: content and bubble layouts, avatar, play and status
 * icons, and time and name texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatAudioHolder {
    public LinearLayout contentLayout;
    public ImageView avatarView;
    public ImageView playIcon;
    public ImageView statusIcon;
    public RelativeLayout bubbleLayout;
    public TextView timeText;
    public TextView nameText;
}
