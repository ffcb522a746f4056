/*
 * Wraps ViewPager's touch interception so an IllegalArgumentException thrown inside it is
 * swallowed and that event counts as not intercepted.
 */
package com.here.business.widget.imagechooser.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable pictures: a pinch ending over a page change can make the pager's
 * intercept throw (pointer index out of range); that touch is then left alone.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
