/*
 * Runs after a review's text is laid out. Text longer than three lines shows the expand bar and
 * marks the holder expanded; shorter text hides the bar.
 */
package com.here.business.adapter;

import android.view.View;

class ExpandCheckTask implements Runnable {
	private final DianpinHolder holder;
	final DianpinAdapter adapter;

	ExpandCheckTask(DianpinAdapter dianpinAdapter, DianpinHolder holder) {
	    this.adapter = dianpinAdapter;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (holder.content.getLineCount() > 3) {
			holder.expandBar.setVisibility(View.VISIBLE);
			holder.expanded = true;
		} else {
			holder.expandBar.setVisibility(View.GONE);
		}
	}
}
