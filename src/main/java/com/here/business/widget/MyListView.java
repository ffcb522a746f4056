/*
 * Adds nothing to ListViewFillHeight: the same all-rows list under another name, with its three
 * constructors passing straight through.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that shows all its rows (inside a scroll view or a list row), as tall as they are.
 */
public class MyListView extends ListViewFillHeight {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
