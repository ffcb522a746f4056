/*
 * Pins a linked view's height to its measured value once it has been laid out for the first time.
 * On the first global layout the listener detaches itself, then replaces the view's layout params
 * with LinearLayout params copied from the old ones but with a fixed pixel height.
 */
package com.here.business.ui.supercard.fragments;

import android.widget.LinearLayout;

import com.here.business.widget.MyLinkedView;

class HeightSyncLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    HeightSyncLayoutListener(SuperPersonEditActivity activity, MyLinkedView linkedView)
    {
        this.activity = activity;
        this.linkedView = linkedView;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removing itself first makes this run only once, so later layouts keep the fixed height.
        linkedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        android.view.ViewGroup.LayoutParams userParams = linkedView.getLayoutParams();
        // LinearLayout params assume the view's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(userParams);
        params.height = linkedView.getMeasuredHeight();
        linkedView.setLayoutParams(params);
    }

    private final MyLinkedView linkedView;
    final SuperPersonEditActivity activity;
}
