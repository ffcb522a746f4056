package com.here.business.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人视图容器
 */
public class ContactHolder2 {
	/**
	 * avatar
	 */
	public ImageView avatarView;
	/**
	 * name view
	 */
	public TextView nameView;
	/**
	 * company view
	 */
	public TextView companyView;
	/**
	 * action button
	 */
	public Button actionButton;
	/**
	 * already followed
	 */
	public TextView followedView;
}
