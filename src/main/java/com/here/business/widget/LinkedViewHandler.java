/*
 * Handler that applies the height sent in a message's arg1 to the owning MyLinkedView through
 * setMeasuredHeight; zero or negative values are ignored.
 */
package com.here.business.widget;

import android.os.Handler;
import android.os.Message;

class LinkedViewHandler extends Handler {
    final MyLinkedView    owner;

    LinkedViewHandler(MyLinkedView mylinkedview) {
        super();
        owner = mylinkedview;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 > 0)
            owner.setMeasuredHeight(msg.arg1);
    }
}
