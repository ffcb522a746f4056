/*
 * Makes a GridView measure to the full height of all its rows, whatever height limit its parent
 * passes, so that it can sit inside a scrolling parent without scrolling itself.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid as tall as all its rows, for a grid inside a scroll view or a list row.
 */
public class GridViewFillHeight extends GridView {

	public GridViewFillHeight(Context context) {
		super(context);
	}

	public GridViewFillHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewFillHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size it can carry; AT_MOST with it lets the grid grow to fit every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
