/*
 * Closes the owning MsgAndFriendSearchActivity by calling finish on it when the bound view is
 * clicked.
 */
package com.here.business.ui.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MsgAndFriendSearchActivity activity;

    BackClickListener(MsgAndFriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
