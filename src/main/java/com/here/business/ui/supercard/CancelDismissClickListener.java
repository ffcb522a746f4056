/*
 * Dialog button handler that only dismisses the dialog; onClick does not read the stored
 * InfoMethod owner.
 */
package com.here.business.ui.supercard;

import android.app.Dialog;
import android.view.View;

class CancelDismissClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Dialog dialog;

	CancelDismissClickListener(InfoMethod ownerinstance, Dialog dialog) {
		this.owner = ownerinstance;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
