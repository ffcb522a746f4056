package com.here.business.component;

import android.view.View;

import com.here.business.bean.OpportunityRandomBean.OpportunityForOpportunity;

class OpportunityClickListener
  implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final OpportunityForOpportunity opportunity;
  
  OpportunityClickListener(final OpportunityRandomController controller,OpportunityForOpportunity opportunity)
  {
    this.controller = controller;
    this.opportunity = opportunity;
  }
  
  @Override
  public void onClick(View v)
  {
    // uid is checked first and topicId only when uid is not blank, the reverse of the moment
    // order.
    if (!controller.isBlankText(opportunity.uid)) {
      controller.isBlankText(opportunity.topicId);
    }
  }
}
