/*
 * Key handler for MessagesFragment that uses the back key to dismiss the fragment's popup menu
 * when it is showing.
 */
package com.here.business.ui.messages;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final MessagesFragment fragment;

    BackKeyListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.popupMenu != null && fragment.popupMenu.isShowing()) {
                fragment.popupMenu.dismiss();
            }
            // Back is consumed even when no menu is showing, so it never reaches default back
            // handling through this view.
            return true;
        }
        return false;
    }

}
