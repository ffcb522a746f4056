/*
 * Caches the button, avatar and text views of one system message row; SystemMessageAdapter stores
 * it in the row's tag.
 */
package com.here.business.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	Button actionButton;
	ImageView avatarView;
	TextView statusView;
	TextView subtitleView;
	TextView titleView;
	final SystemMessageAdapter adapter;

	ViewHolder(SystemMessageAdapter systemmessageadapter) {
		adapter = systemmessageadapter;
	}
}
