/*
 * A LinearLayout that takes every touch gesture for itself and never passes it to its children.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutIntercept extends LinearLayout {

	public LinearLayoutIntercept (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public LinearLayoutIntercept(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutIntercept(Context context) {
		super(context);
	}

	/**
	 * Returning true from the first event on means children never receive touches; all of them go
	 * to this layout's onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}


}
