/*
 * Reads the message configuration for the connection's context through UserService and forwards it
 * over the remote callback held in the static ServiceUtils.serviceCallback.
 * ServiceConnectionWrapper assigns that callback when the service connects.
 */
package com.here.business.service;

import android.os.RemoteException;

import com.here.business.component.UserService;
import com.here.business.message.MessageConfig;
import com.here.business.utils.Logger;
import com.here.business.utils.ServiceUtils;

class MessageInitRunnable implements Runnable {
    final MessageServiceConnection connection;

    MessageInitRunnable(MessageServiceConnection messageServiceConnection) {
        this.connection = messageServiceConnection;
    }

    @Override
    public void run() {
        try {
            // The same context builds the UserService and is also passed to getMessageConfig.
            MessageConfig mMessageConfig = new UserService(this.connection.context).getMessageConfig(this.connection.context);
            Logger.debugWithTag("DemaiServiceConnection", "mMessageConfig:" + mMessageConfig.getUid());
            ServiceUtils.serviceCallback.sendMessage(mMessageConfig);
            Logger.debugWithTag("DemaiServiceConnection", "初始化消息");
        } catch (RemoteException e) {
            Logger.errorMessage(e.getMessage());
        }
    }
}
