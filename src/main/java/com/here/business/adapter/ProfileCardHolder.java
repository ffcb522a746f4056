/*
 * Public holder for a profile card row's avatar, its name, info, tag and count texts, and its
 * action and bottom layouts.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProfileCardHolder {
	public ImageView avatar ;
	public TextView nameText;
	public TextView infoText;
	public TextView tagText;
	public LinearLayout actionLayout;
	public LinearLayout bottomLayout;
	public TextView countText;
}
