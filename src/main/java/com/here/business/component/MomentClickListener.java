package com.here.business.component;

import android.view.View;

import com.here.business.bean.OpportunityRandomBean;

class MomentClickListener
  implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final OpportunityRandomBean.OpportunityForMoment moment;
  
  MomentClickListener(final OpportunityRandomController controller, OpportunityRandomBean.OpportunityForMoment moment)
  {
    this.controller = controller;
    this.moment = moment;
  }
  
  @Override
  public void onClick(View v)
  {
    // topicId is offered first. uid is tried only when that returns false, and its result is
    // ignored.
    if (!controller.handleClick(moment.topicId))
    {
      controller.handleClick(moment.uid);
    }
  }
}
