/*
 * Relays adapter notifications to the horizontal list: a change marks the data dirty and
 * relayouts, while invalidation resets the view first.
 */
package com.here.business.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListViewDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		// Set before requestLayout so it holds when the layout pass runs.
		this.listView.dataChanged = true;

		this.listView.runningLowNotified = false;
		this.listView.clearPressedChild();

		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		this.listView.runningLowNotified = false;
		this.listView.clearPressedChild();

		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
