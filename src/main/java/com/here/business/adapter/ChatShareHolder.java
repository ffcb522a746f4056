/*
 * Caches one share row's views: root layout, avatar, state icon, and time and name texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatShareHolder {
    public TextView timeText;
    public TextView nameText;
    public LinearLayout rootLayout;
    public ImageView avatarView;
    public ImageView stateIcon;
}
