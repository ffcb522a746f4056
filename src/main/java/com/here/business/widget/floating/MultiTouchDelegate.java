/*
 * Routes a view's touch events to whichever of several TouchDelegates claims the gesture. On
 * ACTION_DOWN the delegates are tried in the order they were added, and the first that accepts
 * becomes active. Later MOVE, UP and CANCEL events go only to it, and UP or CANCEL ends the
 * gesture. It starts disabled, so setEnabled(true) is needed before it handles anything.
 */
package com.here.business.widget.floating;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;

public class MultiTouchDelegate extends TouchDelegate {
    private static final Rect emptyRect = new Rect();
    private final ArrayList<TouchDelegate> delegates = new ArrayList<TouchDelegate>();
    private TouchDelegate activeDelegate;
    private boolean enabled;

    public MultiTouchDelegate(View view) {
        // The base class gets an empty rectangle, so its own hit area matches nothing.
        super(emptyRect, view);
    }

    public void clearDelegates() {
        delegates.clear();
        // Also drops the active delegate, so a gesture in progress stops being forwarded.
        activeDelegate = null;
    }

    public void addDelegate(@NonNull TouchDelegate delegate) {
        delegates.add(delegate);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (!enabled) {
            return false;
        }

        TouchDelegate touchDelegate = null;
        // Any other action, such as a pointer-down, leaves touchDelegate null and returns false.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            for (int i = 0; i < delegates.size(); i++) {
                TouchDelegate delegate = delegates.get(i);
                if (delegate.onTouchEvent(event)) {
                    touchDelegate = delegate;
                    activeDelegate = touchDelegate;
                    return true;
                }
            }
            touchDelegate = null;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchDelegate = activeDelegate;
            activeDelegate = null;
            break;
        case MotionEvent.ACTION_MOVE:
            touchDelegate = activeDelegate;
            break;
        }

        if (touchDelegate != null) {
            return touchDelegate.onTouchEvent(event);
        }
        return false;
    }
}
