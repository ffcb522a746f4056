/*
 * Turns FetchRandomTask messages into callback calls on the thread whose Looper it was created on,
 * because the no-argument Handler constructor binds to that thread. what 0 builds the item view
 * through the controller and passes the bean and view to onItemClick. An empty response (1),
 * unparsable data (2) and a null built view (3) each go to onSwiped with that code.
 */
package com.here.business.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RandomDataHandler extends Handler
{
  final OpportunityRandomController controller;
  
  RandomDataHandler(final OpportunityRandomController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 2:
    	if (msg != null)
    	{
    		OpportunityRandomHolder holder = (OpportunityRandomHolder) msg.obj;
    		if (holder != null) {
    			holder.callback.onSwiped(2);
    		}
    	}
    	break;
    case 0: 
      	if (msg != null)
      	{
      		OpportunityRandomHolder holder = (OpportunityRandomHolder) msg.obj;
      		// If any holder part is missing, case 0 makes no callback at all.
      		if ((holder != null) &&
      				(holder.activity != null) && (holder.bean != null) && (holder.callback != null) && (holder.dialog != null))
      		{
      			View view = controller.buildItemView(holder.activity, holder.bean, holder.dialog);
      			if (view != null)
      			{
      				holder.callback.onItemClick(holder.bean, view);
      			}
      			else {
      				holder.callback.onSwiped(3);
      			}
      		}
      	}
      	break;
    case 1:
      	if (msg != null)
      	{
      		OpportunityRandomHolder holder = (OpportunityRandomHolder) msg.obj;
      		if (holder != null) {
      			holder.callback.onSwiped(1);
      		}
      	}
      	break;
    default:
    	break;
    }

  }
}
