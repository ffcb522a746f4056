/*
 * Key listener that closes a popup on the back key.
 */
package com.here.business.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupBackKeyListener implements View.OnKeyListener {

    private final PopupWindow popupWindow;

    PopupBackKeyListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed on both down and up events, so it never reaches the activity; the
        // isShowing check stops a second dismiss; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
