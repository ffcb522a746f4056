/*
 * Makes a GridView call XListViewListener.onLoadMore when it is scrolled to its last row, with the
 * grid registered as its own scroll listener. lastAskedCount stops the same item count from asking
 * twice, and each new touch scroll clears it.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A grid that asks its XListViewListener for more once it is scrolled to its last row, until
 * removeXListner (no more to load).
 */
public class XGridView extends GridView implements AbsListView.OnScrollListener {
	private XListViewListener listener;
	private int lastAskedCount = -1;

	public XGridView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void removeXListner() {
		listener = null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			// A fresh drag allows asking again at the same count, so a grid that did not grow can
			// ask once more.
			lastAskedCount = -1;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// asked once for each count of items within a scroll gesture, so a page that is still loading is not asked again
		if (listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount != lastAskedCount) {
			// With 20 items, the first arrival at the end asks once; further scroll events at 20
			// do not, and at 40 the end asks again.
			lastAskedCount = totalItemCount;
			listener.onLoadMore();
		}
	}
}
