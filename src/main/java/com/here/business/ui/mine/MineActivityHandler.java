package com.here.business.ui.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Accepts every message and ignores it, since handleMessage is empty.
 */
class MineActivityHandler extends Handler {
    final MineActivity01 activity;

    MineActivityHandler(MineActivity01 paramMineActivity01) {
        this.activity = paramMineActivity01;
    }

    @Override
    public void handleMessage(Message paramMessage) {
    }
}
