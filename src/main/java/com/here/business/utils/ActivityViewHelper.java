package com.here.business.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityViewHelper
{
  public static void showTip(Activity activity, int textRes)
  {
    activity.findViewById(2131166424).setVisibility(0);
    ((TextView)activity.findViewById(2131166424)).setText(textRes);
  }

  public static void showErrorView(Activity activity, int iconRes, int textRes, View.OnClickListener listener)
  {
    activity.findViewById(2131165543).setVisibility(0);
    ((ImageView)activity.findViewById(2131165543)).setImageResource(iconRes);
    activity.findViewById(2131166422).setVisibility(0);
    // A textRes of 0 leaves the view's current text in place, since 0 is never a valid resource
    // id.
    if (textRes != 0)
      ((TextView)activity.findViewById(2131166422)).setText(textRes);
    // The click listener goes on a separate view, not on the icon or text.
    activity.findViewById(2131166420).setOnClickListener(listener);
  }
}
