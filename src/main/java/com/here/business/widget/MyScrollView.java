/*
 * Lets a vertical ScrollView leave sideways drags to its children by refusing to intercept them.
 * The down position of each gesture is stored, and every move is compared with it.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that takes a touch only when it moves more up or down than sideways, so that the
 * sideways views inside it (pagers, horizontal lists) keep theirs.
 */
public class MyScrollView extends ScrollView {
	private float downX, downY;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The move is judged against the gesture's down point, not the last move. A move 30 px
			// across and 10 px down returns false, so the child keeps the touch; 10 across and 30
			// down falls through to ScrollView's own decision.
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) return false;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
