/*
 * Plain field bag with no logic; the code that inflates the row assigns each reference, and any
 * field it skips stays null.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of a sent app-recommend message row: title, content and thumb in the bubble.
 */
public class ChatRecommendHolder {
    public ImageView flagIcon;
    public ImageView avatarView;
    public LinearLayout rootLayout;
    public TextView titleText;
    public ImageView thumbView;
    public TextView contentText;
    public TextView nameText;
}
