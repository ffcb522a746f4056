/*
 * Dialog button handler that sets the owning InfoMethod's canceledOnTouch flag, asks the owner to
 * open the camera for the stored position, and then dismisses the dialog.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ActionConfirmClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Activity activity;
	private final int position;
	private final Dialog dialog;

	ActionConfirmClickListener(InfoMethod owner, Activity activity,
			int position, Dialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.canceledOnTouch = true;
		try {
			owner.openCamera(activity, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog is dismissed even when openCamera throws, because that exception is caught
		// and only printed.
		dialog.dismiss();
	}
}
