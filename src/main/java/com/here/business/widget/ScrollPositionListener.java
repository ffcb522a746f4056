/*
 * Callback interface for a change of scroll position, given the new and old coordinates and an
 * animated flag.
 */
package com.here.business.widget;

public interface ScrollPositionListener {
    public void onPositionChanged(int x, int y, int oldX, int oldY,
            boolean animated);
}
