/*
 * Click listener whose onClick does nothing, so the view takes clicks with no effect.
 */
package com.here.business.component;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  NoOpClickListener() {}
  
  @Override
  public void onClick(View v) {}
}
