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
  
  ErrorReportThread(AppException paramAppException, Context paramContext, String paramString)
  {
    this.appException = paramAppException;
    this.context = paramContext;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    // A Looper is needed to show the dialog from this background thread. loop() then blocks this
    // thread.
    Looper.prepare();
    Navigator.showFeedbackDialog(this.context, this.message);
    Looper.loop();
  }
}
