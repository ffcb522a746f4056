/*
 * Runnable that calls requestLayout on the list, so a layout request can be deferred.
 */
package com.here.business.widget;

class LayoutRequester implements Runnable {
	final HorizontalListView listView;

	LayoutRequester(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		this.listView.requestLayout();
	}
}
