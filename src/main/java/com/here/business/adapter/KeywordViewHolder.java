/*
 * Package-private, so only code in this package builds it. The final adapter field ties each
 * holder to the KeywordAdapter that created it, and that link cannot change afterwards.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one local search hit row, filled once when the row is inflated and kept in its tag.
 */
class KeywordViewHolder {
	ImageView avatarImage;
	TextView nameText;
	ImageView statusImage;
	ImageView flagImage;
	ImageView collectionImage;
	TextView conditionText;
	TextView timeText;
	TextView areaText;
	ImageView identityImage;
	TextView distanceText;
	RelativeLayout rootLayout;
	final KeywordAdapter adapter;

	KeywordViewHolder(KeywordAdapter adapter) {
		this.adapter = adapter;
	}
}
