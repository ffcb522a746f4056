/*
 * Starts a location search from the keyboard by passing the search action, or an Enter key event,
 * to the activity's onClick with searchButton.
 */
package com.here.business.ui.mine;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LocationSearchEditorActionListener implements TextView.OnEditorActionListener {
    final LocationSearchActivity activity;

    LocationSearchEditorActionListener(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean bool;
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
            // A key event other than ACTION_DOWN, such as the release, is consumed without a
            // search, so one Enter press searches once.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            this.activity.onClick(this.activity.searchButton);
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
}
