/*
 * Starts a fresh contact search when the enter or search key is used in the search field.
 */
package com.here.business.ui.messages;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener2 implements View.OnKeyListener {

    final RecMoreContactsActivity activity;

    SearchKeyListener2(RecMoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
            // The view tag toggles on each enter or search event, so only every other event
            // searches. A key press delivers a down and an up event, so one press runs one search.
            if (v.getTag() == null) {
                v.setTag(1);
                activity.searchEdit.clearFocus();
                activity.keyword = activity.searchEdit.getText().toString();
                // The offset is reset to 0 and the current results are cleared, so the search
                // starts over.
                activity.offset = 0;
                if (activity.friends != null) {
                    activity.friends.clear();
                }
                activity.searchFriends(false);
            } else {
                v.setTag(null);
            }
            return true;
        }
        return false;
    }

}
