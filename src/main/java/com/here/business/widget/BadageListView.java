package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list as tall as all its rows (badges, work and school entries inside a scrolling page).
 */
public class BadageListView extends ListView {

	public BadageListView(Context context) {
		super(context);
	}

	public BadageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BadageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
