/*
 * Callback interface that is passed a MotionEvent for implementers to handle.
 */
package com.here.business.widget;

import android.view.MotionEvent;

public interface MotionEventListener {
    public void onMotion(MotionEvent event);
}
