/*
 * A ScrollView that passes each scroll change on to a public BoundsListener.
 */
package com.here.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SuperCardScrollView extends ScrollView {

	public BoundsListener scrollListener;

	public SuperCardScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SuperCardScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SuperCardScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Called after the ScrollView has updated, with the new offsets first and the old ones
		// after; when null, nobody is told.
		if (scrollListener != null) {
			scrollListener.onBoundsChanged(l, t, oldl, oldt);
		}
	}
}
