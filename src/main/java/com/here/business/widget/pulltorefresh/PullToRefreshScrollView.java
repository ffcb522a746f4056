/*
 * Uses a plain ScrollView, built without the layout attributes, as the pullable inner view.
 */
package com.here.business.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView (the views declared inside it in a layout) that refreshes when pulled down at its
 * top and asks for more when pulled up at its bottom.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		if (refreshableView.getChildCount() == 0) return true;
		// At the end once scrollY reaches child height minus view height: a 1500 px child in an
		// 800 px view needs 700; content shorter than the view, or none, always counts as at the
		// end.
		return refreshableView.getScrollY() >= refreshableView.getChildAt(0).getHeight() - refreshableView.getHeight();
	}
}
