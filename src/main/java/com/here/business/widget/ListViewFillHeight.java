/*
 * Makes a ListView measure to the full height of all its rows, whatever height limit its parent
 * passes, so that it can sit inside a header or a scrolling parent.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list as tall as all its rows, for a list inside a header or scroll view.
 */
public class ListViewFillHeight extends ListView {

	public ListViewFillHeight(Context context) {
		super(context);
	}

	public ListViewFillHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewFillHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size it can carry; AT_MOST with it lets the list grow to fit every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
