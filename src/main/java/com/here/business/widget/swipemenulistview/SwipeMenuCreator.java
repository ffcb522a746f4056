/*
 * Callback that adds items to a fresh, empty menu for one row view type.
 */
package com.here.business.widget.swipemenulistview;

/**
 * Fills the swipe menu of rows of one view type (menu.getViewType()).
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
