/*
 * Turns gestures on the horizontal list into scrolling and item callbacks: down and fling go
 * straight to the view, scroll moves nextX and requests layout, and taps and long presses map a
 * visible child index to an adapter position. blockTouchAction suppresses item callbacks.
 */
package com.here.business.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListViewGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return this.listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return this.listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		this.listView.clearPressedChild();
		int position = this.listView.getChildIndex((int) e.getX(), (int) e.getY());
		if ((position >= 0) && (!this.listView.blockTouchAction)) {
			View child = this.listView.getChildAt(position);
			AdapterView.OnItemLongClickListener listener = this.listView
					.getOnItemLongClickListener();
			if (listener != null) {
				// Child indexes start at the first visible child, so child 2 with leftAdapterIndex
				// 10 is adapter item 12.
				int id = position + this.listView.leftAdapterIndex;
				// Feedback constant 0 is LONG_PRESS, played only when the listener returns true.
				if (listener.onItemLongClick(this.listView, child, id,
						this.listView.adapter.getItemId(id)))
					this.listView.performHapticFeedback(0);
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		this.listView.setTouchScrolling(true);

		this.listView
				.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);

		this.listView.clearPressedChild();
		// The cast truncates while updateOverscroll gets the rounded value, so 3.6 adds 3 to nextX
		// but passes 4.
		this.listView.nextX += (int) distanceX;

		this.listView.updateOverscroll(Math.round(distanceX));
		this.listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		this.listView.clearPressedChild();
		AdapterView.OnItemClickListener listener = this.listView
				.getOnItemClickListener();
		int position = this.listView.getChildIndex((int) e.getX(), (int) e.getY());
		if ((position >= 0) && (!this.listView.blockTouchAction)) {
			View child = this.listView.getChildAt(position);
			int id = position + this.listView.leftAdapterIndex;
			if (listener != null) {
				listener.onItemClick(this.listView, child, id,
						this.listView.adapter.getItemId(id));
				return true;
			}
		}

		// Reached when the tap hits no child or no item listener is set; returns false afterwards.
		if ((this.listView.clickListener != null) && (!this.listView.blockTouchAction)) {
			this.listView.clickListener.onClick(this.listView);
		}
		return false;
	}
}
