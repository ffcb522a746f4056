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
    // topicId is checked first, and uid only when topicId is not blank; the result is ignored.
    if (!controller.isBlankText(moment.topicId))
    {
      controller.isBlankText(moment.uid);
    }
  }
}
