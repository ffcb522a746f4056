/*
 * Holds the child views of a regular friend row, so SinaShareFriendsAdapter looks them up once on
 * inflation and reuses them through the convertView tag.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 联系人行的viewholder
 *
 */
public class FriendRowViewHolder {
    public ImageView avatar;
    public TextView name;
    public ImageView badge;
    public ImageView statusIcon;
    public ImageView actionIcon;
    public TextView company;
    public TextView area;
    public ImageView actionButton;
    /**
     * The whole row layout, which receives the row click listener.
     */
    public RelativeLayout row;
}
