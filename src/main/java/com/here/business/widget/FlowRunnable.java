/*
 * Runnable that snaps the owning ViewFlow to its pendingScreen when it runs.
 */
package com.here.business.widget;

class FlowRunnable implements Runnable {
    final ViewFlow owner;

    FlowRunnable(ViewFlow viewflow) {
        super();
        owner = viewflow;
    }

    public void run() {
        owner.snapToScreen(owner.pendingScreen);
    }
}
