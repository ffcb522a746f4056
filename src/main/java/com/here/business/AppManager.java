/*
 * Tracks the app's activities in one shared static stack behind a lazily created singleton.
 * Pushing and looking up the top both prune activities that are finishing first, and finishing all
 * of them empties the stack; exit goes through restartApp.
 */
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
  
  public void pushActivity(Activity activity)
  {
    if (activityStack == null) {
      activityStack = new Stack<>();
    }
    // Pruning before adding keeps entries that are already finishing from piling up.
    removeFinishedActivities();
    activityStack.add(activity);
    Log.i("AppManager", "currentActivity = " + activity.getClass().getName());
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

  /**
   * Finishes and clears every tracked activity, then asks the ActivityManager to restart this
   * package. Any exception is swallowed, so the method never throws.
   */
  public void restartApp(Context context)
  {
    try
    {
      finishAllActivities();
      ((ActivityManager)context.getSystemService("activity")).restartPackage(context.getPackageName());
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * finishActivity only calls finish and leaves the stack unchanged, so the loop does not modify
   * the stack it iterates; the stack must already exist.
   */
  public void finishActivitiesOfClass(Class<?> activityClass)
  {
    for (Activity activity : activityStack)
    {
      if (activity.getClass().equals(activityClass)) {
        finishActivity(activity);
      }
    }
  }
  
  /**
   * Needs at least one live pushed activity: lastElement throws on an empty stack.
   */
  public Activity currentActivity()
  {
    removeFinishedActivities();
    return activityStack.lastElement();
  }
  
  public void finishActivity(Activity activity)
  {
    if (activity != null) {
      activity.finish();
    }
  }
  
  /**
   * Null entries are skipped, and since finish removes nothing from the stack, the final clear is
   * what empties it.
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
