/*
 * One-shot global layout listener that, after the first layout, fixes a MyLinkedView's height at
 * its measured value by installing new LinearLayout parameters.
 */
package com.here.business.ui.haveveins;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.here.business.widget.MyLinkedView;

class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final IndustryPostSeledActivity activity;
	private final MyLinkedView view;

	TagLayoutListener(IndustryPostSeledActivity activity, MyLinkedView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		// Removing itself first keeps the layout pass triggered by setLayoutParams from calling
		// this listener again.
		this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        // The copied parameters are LinearLayout ones, so the view's parent is expected to be a
        // LinearLayout.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(params);
        p.height = this.view.getMeasuredHeight();
        this.view.setLayoutParams(p);
	}
}
