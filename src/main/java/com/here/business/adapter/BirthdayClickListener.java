/*
 * Click handler that opens the super card of the person in one BirthdayTip, passing the tip's uid
 * as a string to Navigator.openSuperCard.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.View;

import com.here.business.bean.BirthdayTip;
import com.here.business.common.Navigator;

class BirthdayClickListener implements View.OnClickListener {

	private final BirthdayTip tip;
	private final Context context;

	BirthdayClickListener(Context context, BirthdayTip tip) {
		this.context = context;
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		Navigator.openSuperCard(context, String.valueOf(tip.getUid()));
	}

}
