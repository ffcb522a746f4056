/*
 * Opens the card page of one contact when its avatar is clicked, passing the stored context, the
 * contact's uid and the fixed value 15 to Navigator.openSuperCardFrom.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.common.Navigator;

/**
 * 查看联系人点击事件监听器
 */
class ProfileClickListener2 implements View.OnClickListener {
	/**
	 * context被调用至去往名片页
	 */
	private final Context context;
	private final DBMobileListinfo listinfo;

	ProfileClickListener2(Context context, DBMobileListinfo listinfo) {
		this.context = context;
		this.listinfo = listinfo;
	}

	@Override
	public void onClick(View v) {

		Navigator.openSuperCardFrom(this.context, this.listinfo.getUid(), 15);

	}
}
