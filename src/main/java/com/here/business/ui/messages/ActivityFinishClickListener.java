/*
 * Click handler that closes the given MobileContactsActivity whenever the view it is attached to
 * is tapped.
 */
package com.here.business.ui.messages;

import android.view.View;

class ActivityFinishClickListener implements android.view.View.OnClickListener {

    final MobileContactsActivity activity;

    ActivityFinishClickListener(MobileContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
