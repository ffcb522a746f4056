/*
 * A Handler bound to MineActivity01 whose handleMessage ignores every message.
 */
package com.here.business.ui.mine;

import android.os.Handler;
import android.os.Message;

class MineActivityHandler extends Handler {
    final MineActivity01 activity;

    MineActivityHandler(MineActivity01 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
