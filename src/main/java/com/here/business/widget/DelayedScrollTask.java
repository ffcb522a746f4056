/*
 * Timer task that, when it fires, sends an empty message with what 0 to the owning
 * TouchImageView's clickHandler.
 */
package com.here.business.widget;

import java.util.TimerTask;

class DelayedScrollTask extends TimerTask {
    final TouchImageView owner;

    DelayedScrollTask(TouchImageView touchimageview) {
        super();
        owner = touchimageview;
    }

    public void run() {
        owner.clickHandler.sendEmptyMessage(0);
    }
}
