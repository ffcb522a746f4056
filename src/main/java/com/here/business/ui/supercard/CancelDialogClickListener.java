/*
 * Dialog button handler that sets the owner's canceledOnTouch flag and dismisses the dialog, with
 * no other action.
 */
package com.here.business.ui.supercard;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Dialog dialog;

	CancelDialogClickListener(InfoMethod ownerinstance, Dialog dialog) {
		this.owner = ownerinstance;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.canceledOnTouch = true;
		dialog.dismiss();
	}
}
