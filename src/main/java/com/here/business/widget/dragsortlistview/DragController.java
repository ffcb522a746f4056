/*
 * Handles one gesture at a time. On ACTION_DOWN it finds the row under the finger and which
 * registered child view is hit: the drag handle, the remove view or the fling handle. A gesture
 * that starts on none of them is not consumed. MOVE tracks whether the finger passed the touch
 * slop and, while dragging, reports each row crossed through the list's moveCallback. UP or CANCEL
 * decides a tap or fling removal through sortCallback. Positions passed to the callbacks have the
 * header count subtracted.
 */
package com.here.business.widget.dragsortlistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * The touch listener of a DragSortListView. A touch on a row's drag handle drags the row: each
 * row it passes over is a move (DragMoveCallback). A tap on a row's remove view (remove mode 0)
 * or a sideways fling of its fling handle (remove mode 1) removes the row (DragSortCallback).
 */
public class DragController implements View.OnTouchListener {
	private final DragSortListView listView;
	private final int touchSlop;
	private int dragHandleId, clickRemoveId, flingHandleId;
	private boolean removeEnabled, sortEnabled;
	/** 0: a drag starts as the handle is touched; else once the finger moves on it. */
	private int dragInitMode;
	/** 0: remove by a tap on the remove view; 1: by a sideways fling of the fling handle. */
	private int removeMode;
	private int touchedPosition = AdapterView.INVALID_POSITION;
	/**
	 * The id hit on down; 0 while the gesture belongs to the list itself.
	 */
	private int touchedView;
	private boolean dragging, moved;
	private float downX, downY;

	public DragController(DragSortListView listView) {
		this.listView = listView;
		// The system's slop in pixels: movement within it still counts as a tap.
		touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	public void setClickRemoveId(int id) {
		clickRemoveId = id;
	}

	public void setFlingHandleId(int id) {
		flingHandleId = id;
	}

	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	public void setDragInitMode(int mode) {
		dragInitMode = mode;
	}

	public void setRemoveMode(int mode) {
		removeMode = mode;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int x = (int) ev.getX(), y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			moved = dragging = false;
			touchedPosition = listView.pointToPosition(x, y);
			touchedView = touchedPosition == AdapterView.INVALID_POSITION ? 0 : hitId(touchedPosition, x, y);
			// Returning false leaves scrolling and clicks of this gesture to the list.
			if (touchedView == 0) return false;
			// In init mode 0 a drag starts at once; in any other mode it waits for a move past the
			// slop.
			dragging = sortEnabled && touchedView == dragHandleId && dragInitMode == 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touchedView == 0) return false;
			// Once set, moved stays true for the rest of the gesture, so returning near the
			// starting point still blocks a tap removal.
			moved |= Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop;
			if (!dragging && moved && sortEnabled && touchedView == dragHandleId) dragging = true;
			if (dragging) {
				int over = listView.pointToPosition(x, y);
				int first = listView.getHeaderViewsCount();
				int last = listView.getCount() - listView.getFooterViewsCount() - 1;
				// Only rows between headers and footers count. Example: 1 header, the drag moves
				// from list position 3 to 4, onMove(2, 3) is called and touchedPosition becomes 4,
				// so the next step is reported from there.
				if (over != AdapterView.INVALID_POSITION && over >= first && over <= last && over != touchedPosition) {
					if (listView.moveCallback != null) listView.moveCallback.onMove(touchedPosition - first, over - first);
					touchedPosition = over;
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchedView == 0) return false;
			int position = touchedPosition - listView.getHeaderViewsCount();
			boolean tapRemove = removeMode == 0 && touchedView == clickRemoveId && !moved;
			// A fling needs horizontal travel over half the list width and more than the vertical
			// travel. Example: a width of 600 needs over 300 px sideways.
			boolean flingRemove = removeMode == 1 && touchedView == flingHandleId
					&& Math.abs(x - downX) > listView.getWidth() / 2 && Math.abs(x - downX) > Math.abs(y - downY);
			// Only ACTION_UP removes; a cancel just ends the gesture.
			if (removeEnabled && ev.getAction() == MotionEvent.ACTION_UP && (tapRemove || flingRemove)
					&& listView.sortCallback != null) {
				listView.sortCallback.removeItem(position);
			}
			dragging = false;
			// Clearing touchedView makes later events ignore this gesture until the next down.
			touchedView = 0;
			return true;
		}
		return false;
	}

	/** Which of the row's handle, remove and fling views is at (x, y) of the list, 0 for none. */
	private int hitId(int position, int x, int y) {
		// Child indexes count from the first visible row, so a row that is off screen yields null
		// and no hit.
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row == null) return 0;
		int[] list = new int[2];
		// Both screen locations are taken and subtracted, so each child's rectangle is expressed
		// in the list's coordinates, the same space as the event's x and y.
		listView.getLocationOnScreen(list);
		// Checked in this order, so where views overlap the drag handle wins over the remove view,
		// and the remove view over the fling handle. An id of 0 counts as not set.
		for (int id : new int[] { dragHandleId, clickRemoveId, flingHandleId }) {
			View view = id == 0 ? null : row.findViewById(id);
			if (view == null || view.getVisibility() != View.VISIBLE) continue;
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			int left = at[0] - list[0], top = at[1] - list[1];
			if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) return id;
		}
		return 0;
	}
}
