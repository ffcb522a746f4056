/*
 * Main-looper Handler that finishes a list load signalled by LoadListTask. what 0 appends the
 * helper's fetched opportunities to its pending list and refreshes the adapter; what 1 only
 * signals completion.
 */
package com.here.business.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ListUpdateHandler extends Handler {

    final OpportunityLongClickHelper owner;

    ListUpdateHandler(OpportunityLongClickHelper helper, Looper mainLooper) {
        super(mainLooper);
        owner = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // list loaded
                if (owner.adapter != null) {
                    // Items are appended, not replaced, so each successful load adds to what is
                    // already pending.
                    owner.pendingOpportunities.addAll(owner.opportunities);
                    owner.adapter.notifyDataSetChanged();
                }
                // onComplete runs even when no adapter is set.
                owner.callback.onComplete();
                break;
            case 1: // nothing loaded
                owner.callback.onComplete();
                break;
        }
    }
}
