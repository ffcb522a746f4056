/*
 * Opens the profile card of the notification's sender, passing the adapter's context, the uid as a
 * string and the fixed value 35.
 */
package com.here.business.adapter;

import android.view.View;

import com.here.business.bean.NotifyBean;
import com.here.business.common.Navigator;

class NotifyAvatarClickListener implements View.OnClickListener {
	NotifyAvatarClickListener(NotifyAdapter holder, NotifyBean que) {
		this.holder = holder;
		this.que = que;
	}
	
	final NotifyAdapter holder;
	private final NotifyBean que;
	public void onClick(View v) {
		Navigator.openSuperCardFrom(holder.context, que.getUid()+"", 35);
	}
}
