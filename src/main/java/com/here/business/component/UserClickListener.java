/*
 * On click, passes the bound bean's uid and the stored context to Navigator.openSuperCard.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.bean.OpportunityLongClickBean;
import com.here.business.common.Navigator;

class UserClickListener
  implements View.OnClickListener
{
  private final Context context;
  
  /**
   * The bean is fixed for this listener, so a new listener is needed for each item it should open.
   */
  private final OpportunityLongClickBean bean;
  
  UserClickListener(Context context,OpportunityLongClickBean bean)
  {
	    this.context = context;
	    this.bean = bean;
  }
  
  @Override
  public void onClick(View view)
  {
	  Navigator.openSuperCard(context, bean.uid);
  }
}
