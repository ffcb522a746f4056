/*
 * Click listener whose onClick does nothing, so the view takes clicks with no effect.
 */
package com.here.business.component;

import android.view.View;

class NoOpCardClickListener
  implements View.OnClickListener
{
  NoOpCardClickListener() {}
  
  @Override
  public void onClick(View v) {}
}
