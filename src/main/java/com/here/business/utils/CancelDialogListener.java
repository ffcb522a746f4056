/*
 * Click handler that cancels the given dialog, but only when that dialog is non-null and currently
 * showing.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	private final Dialog dialog;

	CancelDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
