package com.here.business.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.here.business.message.IMessage;

class MineMessageReceiver extends BroadcastReceiver {
    final MineActivity01 activity;

    MineMessageReceiver(MineActivity01 paramMineActivity01) {
        this.activity = paramMineActivity01;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // The action must match exactly, trailing dot included. Only messages whose data_type ends
        // in "number_tips" update the visitor badge.
        if (paramIntent.getAction().equals("com.jiyu.message.onRemind.")) {
            IMessage localIMessage = (IMessage) paramIntent.getSerializableExtra("message");
            if ((localIMessage != null) && (localIMessage.data_type.endsWith("number_tips")))
                this.activity.updateVisitorBadge();
        }
    }
}
