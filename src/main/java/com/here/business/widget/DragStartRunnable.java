/*
 * Starts a drag on the owning DragGridView: it sets the dragging flag, vibrates for 50 ms, hides
 * the pressed item view and builds the floating drag image from dragBitmap at the down
 * coordinates.
 */
package com.here.business.widget;

import android.view.View;

class DragStartRunnable implements Runnable {
    final DragGridView owner;

    DragStartRunnable(DragGridView draggridview) {
        super();
        owner = draggridview;
    }

    public void run() {
        owner.dragging = true;
        owner.vibrator.vibrate(50L);
        owner.dragItemView.setVisibility(View.INVISIBLE);
        owner.createDragImage(owner.dragBitmap, owner.downX, owner.downY);
    }
}
