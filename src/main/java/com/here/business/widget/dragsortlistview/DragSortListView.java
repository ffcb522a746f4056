/*
 * Holds the two callbacks in package fields that DragController reads directly. The list itself
 * only passes its touches to the controller. The set*Listener methods are aliases of the
 * set*Callback ones.
 */
package com.here.business.widget.dragsortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose rows are sorted by dragging their handle and removed by their remove view, as its
 * DragController (also its touch listener) finds them; the callbacks change the data.
 */
public class DragSortListView extends ListView {
	/**
	 * While null, moves are not reported and removals are skipped.
	 */
	DragMoveCallback moveCallback;
	DragSortCallback sortCallback;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The controller watches the list's touches. */
	public void setDragController(DragController controller) {
		// The controller reads rows and callbacks from the list it was built with, so it should be
		// built with this list.
		setOnTouchListener(controller);
	}

	public void setDragMoveCallback(DragMoveCallback callback) {
		moveCallback = callback;
	}

	public void setMoveListener(DragMoveCallback callback) {
		setDragMoveCallback(callback);
	}

	public void setDragSortCallback(DragSortCallback callback) {
		sortCallback = callback;
	}

	public void setRemoveListener(DragSortCallback callback) {
		setDragSortCallback(callback);
	}
}
