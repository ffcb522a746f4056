/*
 * Caches the views of one location row along with its data; coordinates start as null and address
 * starts empty until a caller sets them.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatLocationHolder {
    public LinearLayout rootLayout;
    public TextView addressText;
    public ImageView avatarView;
    public ImageView mapView;
    public ImageView iconView;
    public ImageView stateIcon;
    public TextView timeText;
    public double[] coordinates = null;
    public String address = "";
}
