/*
 * Holder for the widgets of one mixed-list row; MixedListAdapter.getView creates it once per
 * inflated row and keeps it in the row's tag.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.widget.SmiliesTextView;

class MixedItemHolder {
	final MixedListAdapter adapter;
	ImageView avatarView;
	SmiliesTextView contentView;
	TextView nameView;
	TextView companyView;
	LinearLayout container;

	MixedItemHolder(MixedListAdapter adapter) {
		this.adapter = adapter;
	}
}
