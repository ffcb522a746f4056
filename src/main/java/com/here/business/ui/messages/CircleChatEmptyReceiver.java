/*
 * Broadcast receiver for the circle chat screen whose onReceive ignores every intent it is given.
 */
package com.here.business.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CircleChatEmptyReceiver extends BroadcastReceiver {
    
    final CircleChatActivity activity;
    
    CircleChatEmptyReceiver(CircleChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // do nothing
    }

}
