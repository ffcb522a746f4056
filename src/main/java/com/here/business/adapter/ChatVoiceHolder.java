/*
 * Caches one voice row's views: root layout, icon, avatar, and name and time texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatVoiceHolder {
    public ImageView iconView;
    public TextView nameText;
    public ImageView avatarView;
    public TextView timeText;
    public LinearLayout rootLayout;
}
