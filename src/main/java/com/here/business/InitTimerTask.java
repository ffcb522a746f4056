/*
 * Timer task that runs the app's start-up work in a fixed order, but only when a network
 * connection is available.
 */
package com.here.business;

import com.here.business.task.DatabaseMaintenance;
import com.here.business.utils.NetUtil;

import java.util.TimerTask;

class InitTimerTask
  extends TimerTask
{
  final AppContext appContext;
  
  InitTimerTask(AppContext appContext)
  {
    this.appContext = appContext;
  }
  
  @Override
  public void run()
  {
    // Without a network nothing runs, and this task does not reschedule itself.
    if (NetUtil.isNetworkAvailable(AppContext.instance))
    {
      AppContext.initTaskQueue();
      DatabaseMaintenance.prepareDatabases(AppContext.instance);
      this.appContext.loadHomeData();
      this.appContext.syncTasks(3000);
      this.appContext.clearPicassoCacheIfExpired();
      this.appContext.startBackgroundService();
      this.appContext.onAppStart();
      this.appContext.onHide();
      this.appContext.syncUserInfo();
    }
  }
}
