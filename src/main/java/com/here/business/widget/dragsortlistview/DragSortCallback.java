/*
 * Receives a position, headers excluded, whose row is to be taken out of the data.
 */
package com.here.business.widget.dragsortlistview;

/**
 * Told that the row at an adapter position was removed by its remove view (or a fling).
 */
public interface DragSortCallback {
	void removeItem(int position);
}
