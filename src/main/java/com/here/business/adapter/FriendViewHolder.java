/*
 * Caches one friend row's button, text and avatar views in the row tag, together with the adapter
 * that created them.
 */
package com.here.business.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
	Button followButton;
	TextView nameText;
	TextView tipsText;
	TextView statusText;
	ImageView avatar;
	final FriendListAdapter owner;
	
	FriendViewHolder(FriendListAdapter owner) {
		this.owner = owner;
	}
}
