/*
 * Callback for menu button taps; its return value decides whether the menu stays open.
 */
package com.here.business.widget.swipemenulistview;

/**
 * Told of a tap on item index of the menu of the row at position (the adapter's position). False
 * closes the menu, true keeps it open.
 */
public interface SwipeMenuItemClickListener {
	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
