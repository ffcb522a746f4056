/*
 * Click handler for the group detail screen whose only action is closing the activity's tip
 * dialog.
 */
package com.here.business.ui.group;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final GroupDetailActivity activity;

	DetailClickListener(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissTipDialog();
	}
}
