/*
 * Handler for StartService that acts only on messages with what 11. When the network is connected
 * it asks the service to send the update broadcast; otherwise it starts the update service. Other
 * codes are ignored.
 */
package com.here.business.service;

import android.os.Handler;
import android.os.Message;

import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

class UpdateHandler extends Handler {
    final StartService service;

    UpdateHandler(StartService startService) {
        this.service = startService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                Logger.debugWithTag("startService", "更新版本提示");
                if (StringUtils.isConnected(this.service)) {
                    this.service.sendUpdateBroadcast();
                    break;
                }
                this.service.startUpdateService();
                return;
            default:
                return;
        }
    }
}
