/*
 * Confirm button of DianpinActivity's delete dialog.
 */
package com.here.business.ui.huodong;

import android.view.View;

class DianpinDeleteConfirmListener implements View.OnClickListener {
	final DianpinActivity activity;
	DianpinDeleteConfirmListener(DianpinActivity dianpinactivity) {
		activity = dianpinactivity;
	}

	@Override
	public void onClick(View view) {
		// The delete is started before the dialog closes.
		activity.deleteDianping();
		activity.dialog.dismiss();
	}
}
