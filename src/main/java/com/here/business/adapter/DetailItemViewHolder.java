/*
 * Has no behaviour of its own; fields nobody assigns stay null, so readers rely on whoever filled
 * them.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Public view references for a single-person card, filled in by the inflating code.
 */
public class DetailItemViewHolder {
	public LinearLayout rootLayout;
	public TextView titleText;
	public TextView nameText;
	public ImageView avatar;
	public TextView postText;
	public TextView companyText;
	public TextView introText;
	public TextView tipText;
}
