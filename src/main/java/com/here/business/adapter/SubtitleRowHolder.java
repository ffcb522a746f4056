/*
 * Public holder for a row's content and footer layouts and its title text.
 */
package com.here.business.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class SubtitleRowHolder {
	public LinearLayout contentLayout;
	public LinearLayout footerLayout;
	public TextView titleText;
}
