/*
 * Receives each row-to-row step of a drag, in positions with the list headers excluded.
 */
package com.here.business.widget.dragsortlistview;

/**
 * Told that the dragged row moved from one adapter position to another.
 */
public interface DragMoveCallback {
	void onMove(int from, int to);
}
