/*
 * Caches the views of one image-message row: root layout, photo, thumbnail and send icon, and
 * time, content and status texts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatImageHolder {
    public TextView timeText;
    public TextView contentText;
    public ImageView photoView;
    public ImageView thumbView;
    public ImageView sendIcon;
    public TextView statusText;
    public LinearLayout rootLayout;
}
