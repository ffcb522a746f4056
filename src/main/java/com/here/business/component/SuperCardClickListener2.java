/*
 * Opens the super card screen for a random-feed super card entry, first asking the controller
 * whether the card's uid is blank.
 */
package com.here.business.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.bean.OpportunityRandomBean;
import com.here.business.ui.supercard.SuperCardActivity;

class SuperCardClickListener2
        implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final OpportunityRandomBean.OpportunityForSuperCard card;
  private final Activity activity;

  SuperCardClickListener2(final OpportunityRandomController controller, OpportunityRandomBean.OpportunityForSuperCard card, Activity activity)
  {
    this.controller = controller;
    this.card = card;
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // The super card opens only for a uid that is not blank.
    if (!controller.isBlankText(card.uid)) {
      Intent intent = new Intent(activity, SuperCardActivity.class);
      // The uid is passed unchanged as the only extra; no fromId is added.
      intent.putExtra("uid", card.uid);
      activity.startActivity(intent);
    }
  }
}
