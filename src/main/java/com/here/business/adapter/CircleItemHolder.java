/*
 * Plain holder for one row's widgets (follow button, avatar, text views, action layout), the row
 * position and the owning ActivityManagerAdapter; it has no logic of its own.
 */
package com.here.business.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.widget.CircleImageView;

class CircleItemHolder {
	final ActivityManagerAdapter adapter;
	Button followButton;
	CircleImageView avatarView;
	TextView nameView;
	TextView postView;
	TextView companyView;
	TextView statusView;
	LinearLayout actionLayout;
	TextView followedView;

	int position;

	CircleItemHolder(ActivityManagerAdapter adapter) {
		this.adapter = adapter;
	}
}
