/*
 * Toggles a review's text between unlimited and three lines when the expand bar is tapped,
 * flipping the holder's expanded flag and the arrow icon. It then requests a layout so the list
 * row resizes. For example, with expanded true, a tap shows the full text and sets expanded to
 * false.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.R;

class ExpandToggleListener implements View.OnClickListener {
	private final DianpinHolder holder;
	final DianpinAdapter adapter;

	ExpandToggleListener(DianpinAdapter dianpinAdapter, DianpinHolder holder) {
	    this.adapter = dianpinAdapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (holder.expanded) {
			holder.content.setMaxLines(Integer.MAX_VALUE);
			holder.expanded = false;
			holder.arrowButton.setImageResource(R.drawable.arrowup);
		} else {
			holder.content.setMaxLines(3);
			holder.expanded = true;
			holder.arrowButton.setImageResource(R.drawable.arrowdown);
		}

		holder.content.requestLayout();
	}
}
