/*
 * MotionTracker subclass that answers per-pointer coordinate queries straight from the wrapped
 * MotionEvent, so multi-touch pointer indices reach the real event.
 */
package com.here.business.widget;

import android.view.MotionEvent;

public class PointerEvent extends MotionTracker {
    protected PointerEvent(MotionEvent e) {
        super(e);
    }

    @Override
    public float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
