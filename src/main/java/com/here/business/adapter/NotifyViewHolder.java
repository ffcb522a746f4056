/*
 * Caches the views of one notification row; NotifyAdapter fills it when a row is inflated and
 * reads it back from the view tag.
 */
package com.here.business.adapter;

import android.widget.TextView;

import com.here.business.widget.CircleImageView;

/**
 * 最原始的viewholder
 * 
 *
 */
class NotifyViewHolder {
	NotifyViewHolder(NotifyAdapter holder) {
		this.holder = holder;
	}
	
	final NotifyAdapter holder;
	
	CircleImageView avatar;
	TextView nameText;
	TextView contentText;

	TextView descText;
	TextView timeText;
}
