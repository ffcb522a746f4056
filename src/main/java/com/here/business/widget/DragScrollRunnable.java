/*
 * Auto-scroll step for a DragGridView drag. While the pointer's Y is past the lower or upper
 * scroll border, it reposts itself every 25 ms and scrolls 20 px down or up. Inside the borders it
 * cancels pending repeats and scrolls by 0.
 */
package com.here.business.widget;

class DragScrollRunnable implements Runnable {
    final DragGridView owner;

    DragScrollRunnable(DragGridView draggridview) {
        super();
        owner = draggridview;
    }

    public void run() {
        int distance;
        if (owner.moveY > owner.downScrollBorder) {
            distance = 20;
            owner.scrollHandler.postDelayed(owner.scrollRunnable, 25L);
        } else if (owner.moveY < owner.upScrollBorder) {
            distance = -20;
            owner.scrollHandler.postDelayed(owner.scrollRunnable, 25L);
        } else {
            distance = 0;
            owner.scrollHandler.removeCallbacks(owner.scrollRunnable);
        }
        // The dragged item is moved on every step, even when no scrolling happens.
        owner.onDragItem(owner.moveX, owner.moveY);
        owner.smoothScrollBy(distance, 10);
    }
}
