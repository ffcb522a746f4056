/*
 * Caches a review row's views for DianpinAdapter and carries the expanded flag that
 * ExpandCheckTask and ExpandToggleListener read and flip.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.widget.CircleImageView;

class DianpinHolder {
	final DianpinAdapter adapter;
	int position;

	DianpinHolder(DianpinAdapter dianpinAdapter) {
	    this.adapter = dianpinAdapter;
	}

	CircleImageView avatar;
	TextView post, name, content, editButton;
	ImageView arrowButton;
	RelativeLayout expandBar;

	boolean expanded = false;
}
