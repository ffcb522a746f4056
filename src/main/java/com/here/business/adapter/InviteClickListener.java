/*
 * Handles the invite button on invite-layout contact rows: on click it passes the stored context
 * and contact to Navigator.sendSms, which sends the invite message.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.common.Navigator;

/**
 * 邀请点击事件监听器
 */
class InviteClickListener implements View.OnClickListener {
	final MobileContactsAdapter adapter;
	private final Context context;
	private final DBMobileListinfo listinfo;

	InviteClickListener(MobileContactsAdapter adapter, Context context,
			DBMobileListinfo listinfo) {
		this.adapter = adapter;
		this.context = context;
		this.listinfo = listinfo;
	}

	@Override
	public void onClick(View v) {

		StringBuffer sb = new StringBuffer("contactinvite_sendinvite");

		Navigator.sendSms(context, listinfo);

	}
}
