/*
 * Fetches random opportunity data and passes the outcome to the controller's handler as a Message
 * instead of touching views itself. It asks the controller to request and parse the response. It
 * then packs the activity, callback, dialog and, on success, the bean into an
 * OpportunityRandomHolder and posts it with a what code that the handler switches on.
 */
package com.here.business.component;

import android.app.Activity;
import android.os.Message;

import com.here.business.bean.OpportunityRandomBean;
import com.here.business.ui.randomfeed.OpportunityRandomDialog;

class FetchRandomTask
  implements Runnable
{
  final OpportunityRandomController controller;

  private final Activity activity;
  
  /**
   * Selects which kind of random data requestPressData asks for.
   */
  private final OpportunityRandomController.OpportunityTYPE type;
  
  private final OpportunityRandomCallback callback;
  
  private final OpportunityRandomDialog dialog;
  
  FetchRandomTask(final OpportunityRandomController controller, Activity activity, OpportunityRandomController.OpportunityTYPE type, OpportunityRandomCallback callback, OpportunityRandomDialog dialog)
  {
    this.controller = controller;
    this.activity = activity;
    this.type = type;
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // requestPressData runs synchronously inside run, so whichever thread executes this task waits
    // for the response.
    String result = controller.requestPressData(activity, type);
    // A blank response becomes message 1. Otherwise a parsable bean sends 0 and
    // an unparsable one sends 2.
    if (!controller.isBlankText(result)) {
      OpportunityRandomBean bean = controller.parseResponse(result);
      if (bean != null) {
        // Only this success path sets holder.bean. The handler's what-0 case needs a non-null
        // bean, activity, callback and dialog before it builds a view.
        Message msg = new Message();
        OpportunityRandomHolder holder = new OpportunityRandomHolder(controller);
        holder.activity = activity;
        holder.bean = bean;
        holder.callback = callback;
        holder.dialog = dialog;
        msg.what = 0;
        msg.obj = holder;
        controller.handler.sendMessage(msg);
      }else {
        Message msg = new Message();
        OpportunityRandomHolder holder = new OpportunityRandomHolder(controller);
        holder.activity = activity;
        holder.callback = callback;
        holder.dialog = dialog;
        msg.what = 2;
        msg.obj = holder;
        controller.handler.sendMessage(msg);
      }
    }else {
      Message msg = new Message();
      OpportunityRandomHolder holder = new OpportunityRandomHolder(controller);
      holder.activity = activity;
      holder.callback = callback;
      holder.dialog = dialog;
      msg.what = 1;
      msg.obj = holder;
      controller.handler.sendMessage(msg);
    }
  }
}
