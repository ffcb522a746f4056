/*
 * Opens the profile card of the user in repost_uid, passing the fixed value 35, the same value the
 * notification avatar click uses.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.bean.DynamicInfo;
import com.here.business.common.Navigator;

class RepostClickListener2 implements View.OnClickListener {
	RepostClickListener2(DynamicViewHolder holder, Context context,
			DynamicInfo hot2) {
		this.holder = holder;
		this.context = context;
		info = hot2;
	}

	final DynamicViewHolder holder;

	private final Context context;

	private final DynamicInfo info;

	public void onClick(View v) {
		Navigator.openSuperCardFrom(context, info.repost_uid + "", 35);
	}
}
