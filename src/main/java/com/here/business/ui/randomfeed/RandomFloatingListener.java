/*
 * Hides the dialog's scroll view while the floating menu is shown and makes it visible again when
 * the menu hides, so the two are not on screen at once.
 */
package com.here.business.ui.randomfeed;

import android.view.View;

import com.here.business.widget.floating.MenuVisibility;

class RandomFloatingListener implements MenuVisibility {
    final OpportunityRandomDialog dialog;

    RandomFloatingListener(OpportunityRandomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void show() {
        this.dialog.scrollView.setVisibility(View.GONE);
    }

    @Override
    public void hide() {
        this.dialog.scrollView.setVisibility(View.VISIBLE);
    }
}
