/*
 * Click handler that only closes the login screen's picker dialog and leaves the login mode
 * unchanged.
 */
package com.here.business.ui.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final LoginActivity activity;

	DismissClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickerDialog.dismiss();
	}
}
