/*
 * On each click, creates a fresh InfoMethod and runs its checkLocationForNewTag against the
 * activity given at construction.
 */
package com.here.business.component;

import android.app.Activity;
import android.view.View;

import com.here.business.ui.supercard.InfoMethod;

class InfoMethodClickListener2
  implements View.OnClickListener
{
  final OpportunityRandomController controller;
  private final Activity activity;
  
  InfoMethodClickListener2(OpportunityRandomController controller,final Activity activity)
  {
    this.controller = controller;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    // A new InfoMethod is made per click, so this listener carries no InfoMethod state from one
    // click to the next.
    new InfoMethod().checkLocationForNewTag(activity);
  }
}
