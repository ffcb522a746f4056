/*
 * Builds a short toast with its gravity set to the screen center; the caller still has to call
 * show on the result.
 */
package com.here.business.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The toast of the app's alerts: the text in the middle of the screen.
 */
public class AlertToast {

	public static Toast makeText(Context context, CharSequence text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}
}
