/*
 * Opens group detail for a circle entry. The controller is used only to test whether the circle's
 * cid is blank before launching from the stored activity.
 */
package com.here.business.component;

import android.app.Activity;
import android.view.View;

import com.here.business.bean.OpportunityRandomBean;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.StringUtils;

class CircleClickListener
  implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final OpportunityRandomBean.OpportunityForCircle circle;
  private final Activity activity;
  
  /**
   * All three references are held for the listener's lifetime, so the circle's cid is read at
   * click time, not at construction.
   */
  CircleClickListener(final OpportunityRandomController controller, OpportunityRandomBean.OpportunityForCircle circle, Activity activity)
  {
    this.controller = controller;
    this.circle = circle;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    // A cid that is not blank opens group detail with the cid parsed to an int.
    if (!controller.isBlankText(circle.cid))
    {
      ActivityLauncher.startGroupDetail(activity, StringUtils.parseNumber(circle.cid).intValue());
    }
  }
}
