/*
 * One-shot layout callback for ViewFlow: after a global layout it unregisters the view's stored
 * layoutListener and selects currentAdapterIndex, so the selection is made once sizes are known.
 */
package com.here.business.widget;

import android.view.ViewTreeObserver;

class FlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow owner;

    FlowLayoutListener(ViewFlow viewflow) {
        super();
        owner = viewflow;
    }

    public void onGlobalLayout() {
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(
                owner.layoutListener);
        owner.setSelection(owner.currentAdapterIndex);
    }
}
