package com.here.business.ui.mine;

import android.view.KeyEvent;
import android.widget.TextView;

class LocationSearchEditorActionListener implements TextView.OnEditorActionListener {
    final LocationSearchActivity activity;

    LocationSearchEditorActionListener(LocationSearchActivity paramLocationSearchActivity) {
        this.activity = paramLocationSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool;
        // 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_NULL, sent for the Enter key. Both run
        // the search and consume the event.
        if ((paramInt == 3) || (paramInt == 0)) {
            if (paramKeyEvent != null && paramKeyEvent.getAction() != KeyEvent.ACTION_DOWN) {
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
