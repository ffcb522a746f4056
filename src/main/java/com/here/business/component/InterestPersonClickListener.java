/*
 * Launches LongClickHaveveinInterestPersonActivity through UIUtils.launch. The stored context is
 * used only to build the Intent.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.haveveins.LongClickHaveveinInterestPersonActivity;
import com.here.business.utils.UIUtils;

class InterestPersonClickListener
  implements View.OnClickListener
{
  private final Context context;
  
  InterestPersonClickListener(Context context)
  {
    this.context = context;
  }
  
  @Override
  public void onClick(View v)
  {
    // The Intent names the target by class and has no extras, so the launched screen gets no data
    // from this click.
    UIUtils.launch(new Intent(this.context, LongClickHaveveinInterestPersonActivity.class));

  }
}
