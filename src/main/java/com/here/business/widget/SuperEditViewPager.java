/*
 * A ViewPager that never intercepts touches, so a child that handles a gesture keeps it instead of
 * the pager taking it over for paging.
 */
package com.here.business.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SuperEditViewPager extends ViewPager{
	public SuperEditViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
