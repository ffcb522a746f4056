/*
 * A Handler on the given looper that draws the app's single shared toast from messages. It builds
 * UIUtils.toast lazily, with a custom icon-and-text layout, on the first message of any code. Code
 * 0 shows obj's string with the icon hidden, and code 1 reads "text" and "icon" from a Bundle in
 * obj and shows the icon. Other codes and a null obj show nothing. Because the toast is shared,
 * each message reuses it and overwrites the text from the one before.
 */
package com.here.business.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.here.business.R;


class ToastHandler extends Handler
{
  ToastHandler(Looper looper)
  {
    super(looper);
  }

  @Override
  public void handleMessage(Message message)
  {
    if (UIUtils.toast == null)
    {
      UIUtils.toast = new Toast(UIUtils.getContext());
      UIUtils.toast.setDuration(1500);
      UIUtils.toast.setGravity(Gravity.CENTER, 0, 0);
      View toastLayout = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.toast_icon_text, null);
      UIUtils.toast.setView(toastLayout);
    }
    switch (message.what)
    {
    default:
      return;
    case 0:
      // text only
      if (message.obj == null)
        return;
      Logger.debugWithTag("toast", "msg:" + message.obj.toString());
      View textView = UIUtils.toast.getView();
      ((TextView)textView.findViewById(R.id.tv_msg)).setText(message.obj.toString());
      ((ImageView)textView.findViewById(R.id.iv_icon)).setVisibility(View.GONE);
      UIUtils.toast.show();
      return;
    // Code 1 falls out of the switch into the Bundle handling below; every other code has already
    // returned through default.
    case 1:
    }
    // text with icon, passed as a Bundle
    if (message.obj == null)
      return;
    Logger.debugWithTag("toast", "msg:" + message.obj.toString());
    Bundle bundle = (Bundle)message.obj;
    String text = bundle.getString("text");
    // getInt returns 0 when the Bundle has no "icon" key, and setImageResource(0) then leaves the
    // icon empty but visible.
    int icon = bundle.getInt("icon");
    View iconView = UIUtils.toast.getView();
    ((TextView)iconView.findViewById(R.id.tv_msg)).setText(text);
    ImageView iconImage = (ImageView)iconView.findViewById(R.id.iv_icon);
    iconImage.setImageResource(icon);
    iconImage.setVisibility(View.VISIBLE);
    UIUtils.toast.show();
  }
}
