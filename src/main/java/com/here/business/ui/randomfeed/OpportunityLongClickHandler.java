/*
 * Handler subclass tied to one fragment. handleMessage passes each message to the base handler and
 * reads its what code.
 */
package com.here.business.ui.randomfeed;

import android.os.Handler;
import android.os.Message;

class OpportunityLongClickHandler extends Handler {

    final OpportunityLongClickDialogFragment fragment;

    OpportunityLongClickHandler(final OpportunityLongClickDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final int index = msg.what;
    }
}
