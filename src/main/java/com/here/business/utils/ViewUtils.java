/*
 * Small view helpers: a global double-tap guard, and setting a text view's compound drawables.
 */
package com.here.business.utils;

import android.content.Context;
import android.widget.TextView;

public class ViewUtils {

	private static long lastClickTime;

	/** True for a second tap within half a second of the last one. */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		// The static field is shared by every caller, so a tap on one button followed within 500
		// ms by a tap on another also counts as fast; the time is updated even when the tap is
		// fast.
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	/** Drawables (resource ids, 0 for none) at the left, top and right of the text. */
	public static void setTextViewDrawable(Context context, TextView view, int left, int top, int right) {
		view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, 0);
	}
}
