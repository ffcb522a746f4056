/*
 * Sends the user's message configuration to the message service when a callback to it exists, and
 * otherwise starts binding to that service.
 */
package com.here.business;

import android.os.RemoteException;

import com.here.business.component.UserService;
import com.here.business.message.MessageConfig;
import com.here.business.service.MessageServiceConnection;
import com.here.business.utils.Logger;
import com.here.business.utils.ServiceUtils;

class MessageConfigInitTask
  implements Runnable
{
  @Override
  public void run()
  {
    try
    {
      // With a callback present, the config is loaded through UserService and sent right away.
      if (ServiceUtils.serviceCallback != null)
      {
        UserService userService = new UserService(AppContext.getInstance());
        MessageConfig messageConfig = userService.getMessageConfig(AppContext.getInstance());
        Logger.debugWithTag("AppContext", "mMessageConfig:" + messageConfig.getUid());
        ServiceUtils.serviceCallback.sendMessage(messageConfig);
        Logger.debugWithTag("AppContext", "线程初始化消息");
      }
      else
      {
        // This path only starts the binding; no config is sent on this run.
        ServiceUtils.bindMessageService(AppContext.getInstance(), new MessageServiceConnection(AppContext.getInstance()));
      }
    }
    catch (RemoteException e)
    {
      // Only RemoteException is caught here; it is logged and the task ends.
      Logger.errorMessage(e.getMessage());
    }
  }
}
