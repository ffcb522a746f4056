/*
 * Opens the super card screen for the logged-in user, reading the user id from AppContext at click
 * time rather than at construction.
 */
package com.here.business.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.AppContext;
import com.here.business.ui.supercard.SuperCardActivity;

class MySuperCardClickListener
  implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final Activity activity;
  
  MySuperCardClickListener(OpportunityRandomController controller,final Activity activity)
  {
    this.controller = controller;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(activity, SuperCardActivity.class);
    // String.valueOf stores the extra as a String whatever type getUserId returns.
    intent.putExtra("uid", String.valueOf(AppContext.getInstance().getUserId()));
    activity.startActivity(intent);
  }
}
