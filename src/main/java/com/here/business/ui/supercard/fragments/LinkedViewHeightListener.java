/*
 * Pins a view's height to the height it measured in its first layout. For example, a wrap_content
 * view that measures 240 px becomes a fixed 240 px.
 */
package com.here.business.ui.supercard.fragments;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.here.business.widget.MyLinkedView;

 class LinkedViewHeightListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final HobbyActivity activity;
	private final MyLinkedView view;
	
	LinkedViewHeightListener(HobbyActivity activity, MyLinkedView view){
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		// Unregistering first matters because the setLayoutParams below requests a new layout,
		// which would otherwise call this again.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ViewGroup.LayoutParams old = view.getLayoutParams();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(old);
		layoutParams.height = view.getMeasuredHeight();
		view.setLayoutParams(layoutParams);
	}
	
}
