/*
 * Click handler that opens the mobile contacts screen from NewFriendsActivity through
 * ActivityLauncher, without finishing the current activity.
 */
package com.here.business.ui.messages;

import android.view.View;

import com.here.business.utils.ActivityLauncher;

class OpenActionClickListener implements android.view.View.OnClickListener {

    final NewFriendsActivity activity;

    OpenActionClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startMobileContacts(activity);
    }

}
