/*
 * Click handler that calls saveTopState on the chat detail screen before finishing it, so the
 * state is saved first.
 */
package com.here.business.ui.messages;

import android.view.View;

class CloseDetailClickListener implements android.view.View.OnClickListener {

    final PointChatDetailActivity activity;

    CloseDetailClickListener(PointChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveTopState();
        activity.finish();
    }

}
