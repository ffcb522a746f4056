package com.here.business.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 联系人邀请事件视图容器
 */
public class ContactInviteHolder {
	/**
	 * All fields are set once when an invite row is inflated, then reused through the view tag.
	 */
	public LinearLayout container;
	/**
	 * be-invited friend name
	 */
	public TextView nameView;
	/**
	 * invite button,click to send invite message
	 */
	public Button inviteButton;
}
