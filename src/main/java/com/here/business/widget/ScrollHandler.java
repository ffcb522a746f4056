package com.here.business.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that, on any message, marks the owning XScrollView as at the top when scrollOffset is 0
 * and as not at the top otherwise.
 */
class ScrollHandler extends Handler {
    final XScrollView owner;

    ScrollHandler(XScrollView xscrollview) {
        super();
        owner = xscrollview;
    }

    public void handleMessage(Message msg) {
        if (owner.scrollOffset == 0)
            owner.atTop = true;
        else
            owner.atTop = false;
    }
}
