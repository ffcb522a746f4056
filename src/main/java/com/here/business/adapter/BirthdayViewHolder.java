/*
 * Caches the avatar, name and date views of one birthday row.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class BirthdayViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView dateView;
}
