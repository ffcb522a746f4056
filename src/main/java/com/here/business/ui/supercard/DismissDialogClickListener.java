/*
 * Dialog button handler that only dismisses its dialog; onClick does not use the InfoMethod owner
 * it stores.
 */
package com.here.business.ui.supercard;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Dialog dialog;

	DismissDialogClickListener(InfoMethod ownerinstance, Dialog dialog) {
		this.owner = ownerinstance;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
