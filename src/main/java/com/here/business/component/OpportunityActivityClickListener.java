/*
 * Starts OpportunityActivity from the stored activity on each click. The controller is only held.
 */
package com.here.business.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.mine.OpportunityActivity;

//转到相关的页面
class OpportunityActivityClickListener
        implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final Activity activity;

  OpportunityActivityClickListener(final  OpportunityRandomController controller, final Activity activity)
  {
    this.controller = controller;
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // The Intent has no extras, so OpportunityActivity opens with no data from this click.
    Intent intent = new Intent(activity, OpportunityActivity.class);
    activity.startActivity(intent);
  }
}
