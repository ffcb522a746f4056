/*
 * Click handler that dismisses the dialog it was built with, with no callback and no check that
 * the dialog is showing.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final DialogHelper owner;

	DismissClickListener(DialogHelper dh, Dialog dialog) {
		this.owner = dh;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
