/*
 * Adds nothing to GridViewFillHeight: the same all-rows grid under another name, with its three
 * constructors passing straight through.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that shows all its rows, as tall as they are (inside a scroll view or a list row).
 */
public class MyGridView extends GridViewFillHeight {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
