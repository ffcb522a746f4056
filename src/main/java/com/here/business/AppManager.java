package com.here.business;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.Stack;

public class AppManager
{
  /**
   * Activities are added but never removed here; finishing one leaves it on the stack.
   */
  public static Stack<Activity> activityStack;
  private static AppManager instance;
  
  private AppManager() {}
  
  public static AppManager getAppManager()
  {
    return getInstance();
  }

  public static AppManager getInstance()
  {
    if (instance == null) {
      instance = new AppManager();
    }
    return instance;
  }
  
  public void pushActivity(Activity paramActivity)
  {
    if (activityStack == null) {
      activityStack = new Stack<>();
    }
    activityStack.add(paramActivity);
    Log.i("AppManager", "currentActivity = " + paramActivity.getClass().getName());
  }
  
  /**
   * Exits: every activity finishes and the app's processes end (restartApp).
   */
  public void AppExit(Context context)
  {
    restartApp(context);
  }

  public void restartApp(Context paramContext)
  {
    try
    {
      // Any exception from finishing or restarting is swallowed.
      finishAllActivities();
      ((ActivityManager)paramContext.getSystemService("activity")).restartPackage(paramContext.getPackageName());
      return;
    }
    catch (Exception localException) {}
  }
  
  public void finishActivitiesOfClass(Class<?> paramClass)
  {
    // finishActivity does not touch the stack, so iterating it while finishing is fine.
    for (Activity localActivity : activityStack)
    {
      if (localActivity.getClass().equals(paramClass)) {
        finishActivity(localActivity);
      }
    }
  }
  
  public Activity currentActivity()
  {
    // Throws if nothing was ever pushed or the stack was cleared.
    return activityStack.lastElement();
  }
  
  public void finishActivity(Activity paramActivity)
  {
    if (paramActivity != null) {
      paramActivity.finish();
    }
  }
  
  /**
   * Null entries are skipped, and the stack is emptied afterwards.
   */
  public void finishAllActivities()
  {
    int j = activityStack.size();
    int i = 0;
    while (i < j)
    {
      if (activityStack.get(i) != null) {
        activityStack.get(i).finish();
      }
      i += 1;
    }
    activityStack.clear();
  }
}
