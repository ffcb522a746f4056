/*
 * Clears MsgAndFriendSearchActivity's search input and hides its result list; INVISIBLE keeps the
 * space the list takes in the layout.
 */
package com.here.business.ui.search;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final MsgAndFriendSearchActivity activity;

    ClearTextClickListener(MsgAndFriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.resultList.setVisibility(View.INVISIBLE);
    }

}
