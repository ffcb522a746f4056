/*
 * Shows the feedback dialog with the given message from a background thread.
 */
package com.here.business;

import android.content.Context;
import android.os.Looper;

import com.here.business.common.Navigator;

class ErrorReportThread
  extends Thread
{
  final AppException appException;
  private final Context context;
  private final String message;
  
  ErrorReportThread(AppException appException, Context context, String message)
  {
    this.appException = appException;
    this.context = context;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    // Gives this thread a message loop so the dialog can be shown from it; loop() then blocks
    // while it processes messages.
    Looper.prepare();
    Navigator.showFeedbackDialog(this.context, this.message);
    Looper.loop();
  }
}
