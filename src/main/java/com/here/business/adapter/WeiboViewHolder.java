/*
 * Caches the clickable row layout and name text of a Weibo-name row for reuse.
 */
package com.here.business.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 微博行的viewholder
 *
 */
public class WeiboViewHolder {
    public LinearLayout row;
    public TextView name;
}
