/*
 * Holds the child views of one FriendshipAdapter2 row, kept in the row's tag so a recycled row
 * skips repeated view lookups.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FriendshipViewHolder2 {
	public RelativeLayout container;
	public ImageView avatar;
	public TextView nameView;
	public TextView timeView;
	public TextView summaryView;
	public ImageView badge;
	public ImageView onlineIcon;
	public ImageView tagIcon;

}
