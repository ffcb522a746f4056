/*
 * Closes the message center activity when the view it is attached to is clicked.
 */
package com.here.business.ui.messages;

import android.view.View;

class MessageCenterBackListener implements View.OnClickListener {

    final MessageCenterActivity activity;
    
    MessageCenterBackListener(MessageCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
