/*
 * One-shot layout listener that pins the tag container's height to the height it was measured at,
 * so the container keeps a fixed pixel height.
 */
package com.here.business.ui.main;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LoginAddTagsActivity activity;

	LayoutHeightListener(LoginAddTagsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
                // Unregisters first, so the layout pass caused by setLayoutParams below does not
                // run this handler again.
                activity.tagLayout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = activity.tagLayout
                                .getLayoutParams();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
                params.height = activity.tagLayout.getMeasuredHeight();
                activity.tagLayout.setLayoutParams(params);
	}
}
