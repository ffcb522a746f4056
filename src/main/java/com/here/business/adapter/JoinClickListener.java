/*
 * Click handler for the sign-up area of an activity item; it passes the bound DynamicInfo and the
 * context to ActivityLauncher.startHuodongManagerType0.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.bean.DynamicInfo;
import com.here.business.utils.ActivityLauncher;

class JoinClickListener implements View.OnClickListener {
	
	JoinClickListener(PictureDynamicViewHolder holder, Context context,
			DynamicInfo hot2) {
		this.holder = holder;
		this.context = context;
		info = hot2;
	}

	final PictureDynamicViewHolder holder;

	private final Context context;

	private final DynamicInfo info;

	public void onClick(View v) {
		ActivityLauncher.startHuodongManagerType0(context, info);
	}
}
