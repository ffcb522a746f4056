/*
 * Any touch event on the view makes the popup unfocusable, dismisses it and returns true, so the
 * touch goes no further.
 */
package com.here.business.component;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 触摸时关闭PopupWindow并消费该事件
 *
 */
class PopupDismissTouchListener implements View.OnTouchListener {

    private final PopupWindow window;

    PopupDismissTouchListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        window.setFocusable(false);
        window.dismiss();
        return true;
    }
}
