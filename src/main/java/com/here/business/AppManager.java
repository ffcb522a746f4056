package com.here.business;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

public class AppManager
{
  /**
   * Activities are added here; finishing ones are dropped on the next push or lookup.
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
    removeFinishedActivities();
    activityStack.add(paramActivity);
    Log.i("AppManager", "currentActivity = " + paramActivity.getClass().getName());
  }

  private static void removeFinishedActivities()
  {
    if (activityStack == null) {
      return;
    }
    Iterator<Activity> iterator = activityStack.iterator();
    while (iterator.hasNext())
    {
      Activity activity = iterator.next();
      if (activity != null && activity.isFinishing()) {
        iterator.remove();
      }
    }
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
    removeFinishedActivities();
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
