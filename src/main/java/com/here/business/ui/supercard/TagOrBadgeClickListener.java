/*
 * Click handler with two modes, chosen by whether tags is null. When tags is null, it opens
 * SearchTagDetailActivity for the view's String tag. Otherwise it passes the view's Integer tag to
 * SuperCardActivity.onImpressionClick.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.search.SearchTagDetailActivity;

class TagOrBadgeClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final int[] tags;
	private final Activity activity;

	TagOrBadgeClickListener(InfoMethod owner, int[] tags, Activity activity) {
		this.owner = owner;
		this.tags = tags;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (tags == null) {
			String tag = (String) v.getTag();
			activity.startActivity(new Intent(activity,
					SearchTagDetailActivity.class).putExtra("tagName", tag));
		} else {
			// Only the null check reads tags, and the activity must be a SuperCardActivity for the
			// cast.
			int position = (Integer) v.getTag();
			((SuperCardActivity) activity).onImpressionClick(position);
			
		}
	}
}
