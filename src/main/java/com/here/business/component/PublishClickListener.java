/*
 * Starts PublishActivity from the stored activity on each click, with no extras. The controller is
 * only held.
 */
package com.here.business.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.discover.PublishActivity;

class PublishClickListener
        implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final Activity activity;

  PublishClickListener(final  OpportunityRandomController controller, final Activity activity)
  {
    this.controller = controller;
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(activity, PublishActivity.class);
    activity.startActivity(intent);
  }
}
