/*
 * Runnable that shows a view hidden as GONE or INVISIBLE, or hides a VISIBLE view as GONE; a view
 * already in the wanted state is left alone.
 */
package com.here.business.utils;

import android.view.View;

class VisibilityToggleTask
  implements Runnable
{
  private final boolean visible;
  private final View target;

  VisibilityToggleTask(boolean visible, View target)
  {
    this.visible = visible;
    this.target = target;
  }

  @Override
  public void run()
  {
    if (this.visible)
    {
      // 8 and 4 are the View.GONE and View.INVISIBLE constants, and 0 is View.VISIBLE.
      if ((this.target.getVisibility() == 8) || (this.target.getVisibility() == 4))
        this.target.setVisibility(View.VISIBLE);
    }
    else
      if (this.target.getVisibility() == 0)
        this.target.setVisibility(View.GONE);
  }
}
