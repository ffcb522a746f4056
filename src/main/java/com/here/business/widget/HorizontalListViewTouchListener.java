/*
 * Forwards every touch on the list to its gesture detector and returns the detector's result as
 * consumed or not.
 */
package com.here.business.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {
	final HorizontalListView listView;

	HorizontalListViewTouchListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.listView.gestureDetector.onTouchEvent(event);
	}
}
