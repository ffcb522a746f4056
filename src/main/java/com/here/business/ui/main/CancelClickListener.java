/*
 * Closes the activity's popup dialog and nothing else. The activity stays open, unlike
 * ChooseLoginClickListener, which also finishes it.
 */
package com.here.business.ui.main;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final LoginInputPwdActivity activity;

	CancelClickListener(LoginInputPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupDialog.dismiss();
	}
}
