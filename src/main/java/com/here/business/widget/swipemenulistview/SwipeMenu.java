/*
 * Holds a row's swipe menu items in the order added, plus the view type of the row it belongs to,
 * which is 0 until set.
 */
package com.here.business.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a row shows when it is swiped left, made by a SwipeMenuCreator for the row's
 * view type.
 */
public class SwipeMenu {
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
	private int viewType;

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}

	public SwipeMenuItem getMenuItem(int index) {
		// Out-of-range indexes throw, as ArrayList.get does.
		return items.get(index);
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
