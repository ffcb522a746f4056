/*
 * Dialog button handler that asks the owning InfoMethod to open the camera for the given action
 * type and then dismisses the dialog; unlike ActionConfirmClickListener it leaves canceledOnTouch
 * as it is.
 */
package com.here.business.ui.supercard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ActionDialogClickListener implements View.OnClickListener {
	final InfoMethod owner;
	private final Activity activity;
	private final int actionType;
	private final Dialog dialog;

	ActionDialogClickListener(InfoMethod owner, Activity activity,
			int actionType, Dialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.actionType = actionType;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.openCamera(activity, actionType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss();
	}
}
