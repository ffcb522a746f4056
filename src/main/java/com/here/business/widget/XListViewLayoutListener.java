/*
 * Runs after the first layout of an XListView. It sets headerViewHeight to presetHeaderHeight, or
 * to the measured header content height when the preset is 0, and then removes itself so it runs
 * once.
 */
package com.here.business.widget;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView owner;

    XListViewLayoutListener(XListView xlistview) {
        super();
        owner = xlistview;
    }

    public void onGlobalLayout() {
        owner.headerViewHeight = owner.presetHeaderHeight == 0 ? owner.headerViewContent.getHeight(): owner.presetHeaderHeight;
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
