/*
 * Click handler that switches the login screen into mode 1, redraws its views for that mode and
 * closes the picker dialog.
 */
package com.here.business.ui.main;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ConfirmClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginMode = 1;
		activity.updateViewForMode();
		activity.pickerDialog.dismiss();
	}
}
