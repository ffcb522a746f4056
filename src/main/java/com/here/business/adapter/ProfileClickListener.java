/*
 * Opens the profile card of the item's author. The source value passed along depends on the item
 * type: 20001 gives 26, 20002 gives 30, and any other type gives 0.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.bean.DynamicInfo;
import com.here.business.common.Navigator;

class ProfileClickListener implements View.OnClickListener {
	
	ProfileClickListener(DynamicViewHolder holder, DynamicInfo hot2,
			Context context) {
		this.holder = holder;
		info = hot2;
		this.context = context;
	}

	final DynamicViewHolder holder;

	private final DynamicInfo info;

	private final Context context;

	public void onClick(View v) {
		int profileFromType = 0;
		if (info.type == 20001)
			profileFromType = 26;
		if (info.type == 20002)
			profileFromType = 30;
		Navigator.openSuperCardFrom(context, info.getUid() + "",
				profileFromType);
	}
}
