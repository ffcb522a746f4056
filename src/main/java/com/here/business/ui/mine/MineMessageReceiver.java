/*
 * Listens to remind broadcasts for MineActivity01 and refreshes the visitor badge when the carried
 * IMessage has a data_type ending in number_tips; other actions and other messages are ignored.
 */
package com.here.business.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.here.business.message.IMessage;

class MineMessageReceiver extends BroadcastReceiver {
    final MineActivity01 activity;

    MineMessageReceiver(MineActivity01 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.jiyu.message.onRemind.")) {
            IMessage message = (IMessage) intent.getSerializableExtra("message");
            if ((message != null) && (message.data_type.endsWith("number_tips")))
                this.activity.updateVisitorBadge();
        }
    }
}
