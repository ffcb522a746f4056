/*
 * ScrollView that reports its position to one ScrollPositionListener. A normal scroll passes new
 * and old offsets with the last flag false; an overscroll passes the offsets, the clamp flags as 1
 * or 0, and true.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ScrollPositionListener scrollListener;

	public void setScrollListener(ScrollPositionListener listener) {
		this.scrollListener = listener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is fed to onTouchEvent before normal dispatch, so the scroll logic sees
		// touches even when a child would consume them.
		onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onOverScrolled(int scrollX, int scrollY,
			boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if(scrollListener != null) {
			// Here the third and fourth arguments are clamp flags encoded as 1 or 0, not old
			// positions.
			scrollListener.onPositionChanged(scrollX, scrollY, clampedX?1:0, clampedY?1:0, true);
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null) {
			scrollListener.onPositionChanged(l, t, oldl, oldt, false);
		}
	}
}
