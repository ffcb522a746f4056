/*
 * Static helpers that switch on parts of an activity's header: showTip reveals the title text and
 * fills it, and showErrorView reveals an icon and a caption and puts a click listener on the
 * header's left area. Both expect these ids to exist in the activity's current layout.
 */
package com.here.business.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.here.business.R;

public class ActivityViewHelper
{
  public static void showTip(Activity activity, int textRes)
  {
    activity.findViewById(R.id.main_head_title_text).setVisibility(View.VISIBLE);
    ((TextView)activity.findViewById(R.id.main_head_title_text)).setText(textRes);
  }

  public static void showErrorView(Activity activity, int iconRes, int textRes, View.OnClickListener listener)
  {
    activity.findViewById(R.id.main_head_supercard).setVisibility(View.VISIBLE);
    ((ImageView)activity.findViewById(R.id.main_head_supercard)).setImageResource(iconRes);
    activity.findViewById(R.id.main_head_title_supercard).setVisibility(View.VISIBLE);
    // A text resource id of 0 leaves the caption's current text as it is, but the caption is still
    // made visible.
    if (textRes != 0)
      ((TextView)activity.findViewById(R.id.main_head_title_supercard)).setText(textRes);
    activity.findViewById(R.id.main_head_title_ll_left).setOnClickListener(listener);
  }
}
