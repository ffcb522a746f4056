/*
 * Cancel button of DianpinActivity's delete dialog; it only dismisses the dialog and deletes
 * nothing.
 */
package com.here.business.ui.huodong;

import android.view.View;

class DianpinDeleteCancelListener implements View.OnClickListener {
	final DianpinActivity activity;
	DianpinDeleteCancelListener(DianpinActivity dianpinactivity) {
		activity = dianpinactivity;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.dismiss();
	}
}
