/*
 * Only forwards the three standard view constructors to ListViewFillHeight, so inflation from XML
 * works; all the measuring behavior lives in that superclass.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list as tall as all its rows (badges, work and school entries inside a scrolling page).
 */
public class BadageListView extends ListViewFillHeight {

	public BadageListView(Context context) {
		super(context);
	}

	public BadageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BadageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
