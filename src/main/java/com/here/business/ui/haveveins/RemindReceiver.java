/*
 * Receiver bound to a DynamicActivity: for the remind action, whose message has a data_type ending
 * in "number_tips", it calls showNewDynamicTip.
 */
package com.here.business.ui.haveveins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.here.business.message.IMessage;

/**
 * 更新动态提醒
 *
 */

class RemindReceiver extends BroadcastReceiver {
    final DynamicActivity activity;

    RemindReceiver(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must match exactly, trailing dot included; any other action is ignored.
        if (intent.getAction().equals("com.jiyu.message.onRemind.")) {
            IMessage message = (IMessage) intent.getSerializableExtra("message");
            if (message != null && message.data_type.endsWith("number_tips")) {
                this.activity.showNewDynamicTip();
            }
        }

    }
}
