/*
 * Back-button handler that finishes NewFriendsActivity on any click of the view it is attached to.
 */
package com.here.business.ui.messages;

import android.view.View;

class NewFriendsBackClickListener implements android.view.View.OnClickListener {

    final NewFriendsActivity activity;

    NewFriendsBackClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
