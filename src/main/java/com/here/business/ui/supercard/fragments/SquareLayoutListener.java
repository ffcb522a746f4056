/*
 * Makes the cover view square once it has a measured width; for example, 720 px wide becomes 720
 * by 720.
 */
package com.here.business.ui.supercard.fragments;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final EditSecondFragment fragment;
	
	SquareLayoutListener(EditSecondFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onGlobalLayout() {
		fragment.coverView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// 首次布局时把区域高度设为与宽度相同
		if (fragment.photoCount == 0) {
			ViewGroup.LayoutParams old = fragment.coverView.getLayoutParams();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(old);
			layoutParams.width = fragment.coverView.getMeasuredWidth();
			layoutParams.height = fragment.coverView.getMeasuredWidth();
			fragment.coverView.setLayoutParams(layoutParams);
			
			fragment.photoCount++;
		}
	}
	
}
