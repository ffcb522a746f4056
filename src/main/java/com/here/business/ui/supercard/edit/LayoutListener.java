/*
 * Runs after a global layout pass: it unregisters itself, then fixes tagLayout's height at the
 * height just measured by giving it new LinearLayout params that carry that value.
 */
package com.here.business.ui.supercard.edit;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditHobbyTagsActivity activity;

    LayoutListener(EditHobbyTagsActivity editHobbyTagsActivity) {
        this.activity = editHobbyTagsActivity;
    }

    public void onGlobalLayout() {
        // Removing first keeps the layout caused by setLayoutParams from calling this listener
        // again.
        this.activity.tagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = this.activity.tagLayout.getLayoutParams();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
        params.height = this.activity.tagLayout.getMeasuredHeight();
        this.activity.tagLayout.setLayoutParams(params);
    }
}
