/*
 * Click handler that cancels its dialog when the dialog is non-null and showing, and otherwise
 * ignores the click.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

class CancelDialogSafeListener implements View.OnClickListener {
	private final Dialog dialog;

	CancelDialogSafeListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
