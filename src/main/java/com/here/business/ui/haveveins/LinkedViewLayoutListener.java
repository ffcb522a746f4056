/*
 * Runs after the first global layout of a MyLinkedView and replaces its layout params with
 * LinearLayout params whose height equals the measured height.
 */
package com.here.business.ui.haveveins;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.here.business.widget.MyLinkedView;

class LinkedViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MyLinkedView view;
    final HaveveinHobbyActivity activity;

    LinkedViewLayoutListener(HaveveinHobbyActivity activity, MyLinkedView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps this to one run; setting new params triggers another
        // layout pass that would otherwise call it again.
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // fix the height to the measured one
        ViewGroup.LayoutParams origParams = this.view.getLayoutParams();
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(origParams);
        newParams.height = this.view.getMeasuredHeight();
        this.view.setLayoutParams(newParams);
    }
}
